package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's screen orientations; the manifest fixes the screens in landscape.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
