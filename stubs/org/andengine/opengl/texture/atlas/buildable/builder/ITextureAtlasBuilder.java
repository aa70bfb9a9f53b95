package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

/**
 * Stand-in for AndEngine's atlas builder: places the given sources on the atlas.
 */
public interface ITextureAtlasBuilder<S, T> {

	void build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

	class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
