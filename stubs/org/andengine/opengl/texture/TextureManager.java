package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture manager. No renderer runs here, so no texture is uploaded.
 */
public class TextureManager {
}
