package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's sprite: a region's image at a position, with a scale and a visibility.
 * Nothing draws it. Its members are private or m-named beside AndEngine's own, so that the
 * screens' anonymous subclasses still reach their activity's fields and methods.
 */
public class Sprite {

	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mScale = 1;
	private boolean mVisible = true;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pTextureRegion.getWidth();
		this.mHeight = pTextureRegion.getHeight();
	}

	/** Returns whether the touch was taken; a plain sprite lets it pass to the areas below. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	public boolean contains(final float pX, final float pY) {
		// This tests the unscaled rectangle at the position, while AndEngine tests the transformed
		// shape, so scale changes the hit area there.
		return pX >= this.mX && pX < this.mX + this.mWidth && pY >= this.mY && pY < this.mY + this.mHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getScaleX() {
		return this.mScale;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}
}
