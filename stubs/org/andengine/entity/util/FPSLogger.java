package org.andengine.entity.util;

/**
 * Stand-in for AndEngine's frame-rate logger. The stand-in draws no frames, so there is nothing to
 * count.
 */
public class FPSLogger {
}
