// Stand-in for the 2D engine's rect (not the engine itself): an origin, a size and the contains test.
package org.cocos2d.j;

public class d {
	public c a;
	public e b;

	public d(c origin, e size) { a = origin; b = size; }

	public static d a(c origin, e size) {
		return new d(new c(origin.a, origin.b), new e(size.a, size.b));
	}

	public static d a(float x, float y, float w, float h) {
		return new d(new c(x, y), new e(w, h));
	}

	public static boolean a(d rect, c point) { return rect.a(point.a, point.b); }

	public boolean a(float x, float y) {
		return x >= a.a && x <= a.a + b.a && y >= a.b && y <= a.b + b.b;
	}
}
