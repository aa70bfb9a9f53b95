package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture region: the part of an atlas that a sprite shows.
 */
public interface ITextureRegion {

	float getWidth();

	float getHeight();
}
