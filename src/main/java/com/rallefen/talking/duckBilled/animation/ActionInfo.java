/*
 * Holds one animation entry: its id, asset-name prefix, frame count, key-frame slots, a mask and a
 * trigger used when deciding whether a new action may start, and a play mode, all set by the
 * constructor and read through getters.
 */
package com.rallefen.talking.duckBilled.animation;

public class ActionInfo {
	private String name;
	private int frameCount;
	private int[] frameIndices;
	private int mask;
	private int trigger;
	private PlayMode mode;
	private int id;

	public ActionInfo(int id, String name, int frameCount, int[] keyFrames,
			int mask, int trigger, PlayMode mode) {
		this.id = id;
		this.name = name;
		this.frameCount = frameCount;
		// The array is kept as passed, not copied.
		this.frameIndices = keyFrames;
		this.mask = mask;
		this.trigger = trigger;
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int getMask() {
		return mask;
	}

	public int getTrigger() {
		return trigger;
	}

	public PlayMode getMode() {
		return mode;
	}

	public int getId() {
		return id;
	}

	public int[] getFrameIndices() {
		return frameIndices;
	}

}
