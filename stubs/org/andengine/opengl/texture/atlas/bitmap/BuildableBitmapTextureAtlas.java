package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/**
 * Stand-in for AndEngine's buildable atlas: sources wait unplaced until build lets a builder place
 * them on the atlas.
 */
public class BuildableBitmapTextureAtlas {

	private final BitmapTextureAtlas mBitmapTextureAtlas;
	private final ArrayList<IBitmapTextureAtlasSource> mSourcesToPlace = new ArrayList<IBitmapTextureAtlasSource>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource) {
		this.mSourcesToPlace.add(pSource);
	}

	/**
	 * Returns nothing in this stub, while AndEngine's build returns the atlas itself so that a
	 * load call can be chained onto it.
	 */
	public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder)
			throws TextureAtlasBuilderException {
		pBuilder.build(this.mBitmapTextureAtlas, this.mSourcesToPlace);
		this.mSourcesToPlace.clear();
	}

	public void load() {
		this.mBitmapTextureAtlas.load();
	}
}
