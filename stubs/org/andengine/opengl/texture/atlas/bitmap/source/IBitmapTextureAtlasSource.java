package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine's bitmap source: an image to place on an atlas.
 */
public interface IBitmapTextureAtlasSource {

	String getAssetPath();

	int getTextureWidth();

	int getTextureHeight();
}
