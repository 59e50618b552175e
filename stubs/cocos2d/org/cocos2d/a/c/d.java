// Stand-in for the 2D engine's jump-by action (not the engine itself): a straight move that ends moved by the point.
package org.cocos2d.a.c;

public class d extends c {
	private d(float t, float dx, float dy) {
		super(t, dx, dy);
	}

	public static d b(float t, org.cocos2d.j.c by) {
		return new d(t, by.a, by.b);
	}
}
