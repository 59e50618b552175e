// Stand-in for the 2D engine's size (not the engine itself): a width and a height.
package org.cocos2d.j;

public class e {
	public float a, b;

	public e(float width, float height) { a = width; b = height; }
}
