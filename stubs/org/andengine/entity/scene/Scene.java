package org.andengine.entity.scene;

import android.util.SparseArray;

import java.util.ArrayList;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's scene: its children, background and touch areas. A touch goes to the
 * registered areas that contain its point, the last registered first, until one takes it. With
 * binding on action down, the later events of a pointer go to the area that took its down.
 */
public class Scene {

	private final ArrayList<Sprite> mChildren = new ArrayList<Sprite>();
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private final SparseArray<Sprite> mTouchAreaBindings = new SparseArray<Sprite>();
	private SpriteBackground mBackground;
	private boolean mTouchAreaBindingOnActionDownEnabled;

	public void attachChild(final Sprite pChild) {
		this.mChildren.add(pChild);
	}

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public ArrayList<Sprite> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public boolean onSceneTouchEvent(final TouchEvent pTouchEvent) {
		final int pointerID = pTouchEvent.getPointerID();
		final Sprite boundArea = this.mTouchAreaBindings.get(pointerID);
		if (boundArea != null) {
			if (pTouchEvent.getAction() == TouchEvent.ACTION_UP || pTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
				this.mTouchAreaBindings.remove(pointerID);
			}
			return this.onAreaTouchEvent(boundArea, pTouchEvent);
		}
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Sprite area = this.mTouchAreas.get(i);
			if (area.contains(pTouchEvent.getX(), pTouchEvent.getY()) && this.onAreaTouchEvent(area, pTouchEvent)) {
				if (this.mTouchAreaBindingOnActionDownEnabled && pTouchEvent.isActionDown()) {
					this.mTouchAreaBindings.put(pointerID, area);
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouchEvent(final Sprite pArea, final TouchEvent pTouchEvent) {
		// The local point subtracts only the position, while AndEngine converts through the area's
		// whole transform, so scale and rotation count there.
		return pArea.onAreaTouched(pTouchEvent, pTouchEvent.getX() - pArea.getX(), pTouchEvent.getY() - pArea.getY());
	}
}
