// Stand-in for the 2D engine's float buffer (not the engine itself): a direct native-order buffer seen as floats.
package org.cocos2d.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FastFloatBuffer {
	public final ByteBuffer bytes;
	private final FloatBuffer floats;

	public FastFloatBuffer(int capacity) {
		bytes = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		floats = bytes.asFloatBuffer();
	}

	public void put(int i, float f) { floats.put(i, f); }

	public FastFloatBuffer put(float f) {
		floats.put(f);
		return this;
	}

	public void position(int i) {
		floats.position(i);
		bytes.position(i * 4);
	}
}
