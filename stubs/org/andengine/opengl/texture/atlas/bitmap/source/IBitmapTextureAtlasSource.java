package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine's bitmap source: an image and the spot it takes on an atlas.
 */
public interface IBitmapTextureAtlasSource {

	String getAssetPath();

	int getTextureX();

	int getTextureY();

	void setTexturePosition(int pTextureX, int pTextureY);

	int getTextureWidth();

	int getTextureHeight();
}
