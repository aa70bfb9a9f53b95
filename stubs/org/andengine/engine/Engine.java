package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's engine: it holds the managers the screens ask for and turns the touches
 * of the activity's View into TouchEvents in camera coordinates (the camera stretched over the
 * whole view, as FillResolutionPolicy does), one per pointer, for the scene. It runs no update
 * loop and draws nothing.
 */
public class Engine implements View.OnTouchListener {

	private final EngineOptions mEngineOptions;
	private final SoundManager mSoundManager;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** No frames are drawn here, so there is no update loop to run the handler in. */
	public void registerUpdateHandler(final FPSLogger pUpdateHandler) {
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = this.mEngineOptions.getCamera();
		final int actionIndex = pMotionEvent.getActionIndex();
		for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
			final int pointerID = pMotionEvent.getPointerId(i);
			if (pointerID != 0 && !this.mEngineOptions.getTouchOptions().needsMultiTouch()) {
				continue;
			}
			final int action;
			switch (pMotionEvent.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					action = TouchEvent.ACTION_DOWN;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					action = TouchEvent.ACTION_UP;
					break;
				case MotionEvent.ACTION_MOVE:
					action = TouchEvent.ACTION_MOVE;
					break;
				case MotionEvent.ACTION_CANCEL:
					action = TouchEvent.ACTION_CANCEL;
					break;
				default:
					continue;
			}
			// Down and up concern only the pointer that changed; move and cancel concern them all.
			if (action != TouchEvent.ACTION_MOVE && action != TouchEvent.ACTION_CANCEL && i != actionIndex) {
				continue;
			}
			final float x = camera.getXMin() + pMotionEvent.getX(i) * camera.getWidth() / pView.getWidth();
			final float y = camera.getYMin() + pMotionEvent.getY(i) * camera.getHeight() / pView.getHeight();
			// Each event goes straight to the scene on the calling thread; AndEngine's engine
			// hands motion events to its touch controller instead.
			this.mScene.onSceneTouchEvent(new TouchEvent(x, y, action, pointerID));
		}
		return true;
	}
}
