package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's vertex buffer manager. No renderer runs here, so it holds no buffers.
 */
public class VertexBufferObjectManager {
}
