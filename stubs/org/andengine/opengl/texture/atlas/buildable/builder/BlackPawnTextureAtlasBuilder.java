package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Stand-in for AndEngine's packing builder. It packs in rows, left to right, which is enough for
 * the one source each screen builds; a source that does not fit fails the build.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas>
		implements ITextureAtlasBuilder<S, T> {

	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		this.mBorderSpacing = pBorderSpacing;
		this.mSourceSpacing = pSourceSpacing;
		this.mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final int right = pTextureAtlas.getWidth() - this.mBorderSpacing;
		final int bottom = pTextureAtlas.getHeight() - this.mBorderSpacing;
		int x = this.mBorderSpacing;
		int y = this.mBorderSpacing;
		int rowHeight = 0;
		// Sources go in list order, while AndEngine's builder sorts them largest first.
		for (final S source : pTextureAtlasSources) {
			final int width = source.getTextureWidth() + 2 * this.mSourcePadding;
			final int height = source.getTextureHeight() + 2 * this.mSourcePadding;
			if (x + width > right) {
				x = this.mBorderSpacing;
				y += rowHeight + this.mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > right || y + height > bottom) {
				throw new TextureAtlasBuilderException("Could not place " + source.getAssetPath() + " on the atlas");
			}
			pTextureAtlas.addTextureAtlasSource(source, x + this.mSourcePadding, y + this.mSourcePadding);
			x += width + this.mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
