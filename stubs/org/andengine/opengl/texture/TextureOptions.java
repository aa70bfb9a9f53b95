package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture filtering options; nothing is drawn, so they only name the
 * choice.
 */
public class TextureOptions {

	public static final TextureOptions NEAREST = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
