// Stand-in for the 2D engine's move-by action (not the engine itself): moves from where the node is when run.
package org.cocos2d.a.c;

import org.cocos2d.a.Action;

public class c extends Action {
	private final float dx, dy;
	private float x0, y0;

	protected c(float t, float dx, float dy) {
		super(t);
		this.dx = dx;
		this.dy = dy;
	}

	public static c a(float t, org.cocos2d.j.c by) { return new c(t, by.a, by.b); }

	// The reverse: a move by minus the point.
	public c g() { return new c(duration, -dx, -dy); }

	@Override
	public void start(org.cocos2d.f.g target) {
		super.start(target);
		org.cocos2d.j.c p = target.getPosition();
		x0 = p.a;
		y0 = p.b;
	}

	@Override
	protected void update(float t) { target.setPosition(x0 + dx * t, y0 + dy * t); }
}
