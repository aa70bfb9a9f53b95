package com.elbetro;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
