package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's fill policy: the camera is stretched over the whole view, which is how
 * the stand-in Engine maps every touch.
 */
public class FillResolutionPolicy {
}
