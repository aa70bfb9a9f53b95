package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Stand-in for AndEngine's texture region: the part of its atlas that one image source takes.
 */
public class TextureRegion implements ITextureRegion {

	private final IBitmapTextureAtlasSource mTextureAtlasSource;

	public TextureRegion(final IBitmapTextureAtlasSource pTextureAtlasSource) {
		this.mTextureAtlasSource = pTextureAtlasSource;
	}

	@Override
	public float getWidth() {
		return this.mTextureAtlasSource.getTextureWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureAtlasSource.getTextureHeight();
	}
}
