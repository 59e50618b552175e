package com.rallefen.talking.duckBilled.util;

/**
 * Design-space factors and the video folder. Buttons sit on a 480x800 grid scaled to the 320x480
 * design space; VIDEO_DIR is set by MainActivity and ends in a slash.
 */
public class AppContext {
	public static final float scaleX = 320.0f / 480.0f;
	/**
	 * For example, grid x 240 becomes design 160 and grid y 400 becomes 240.
	 */
	public static final float scaleY = 480.0f / 800.0f;
	/**
	 * scaleFactor is scaleX, about 0.667, not scaleY's 0.6.
	 */
	public static final float scaleFactor = scaleX;
	public static String VIDEO_DIR;
}
