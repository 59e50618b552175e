// Stand-in for the 2D engine's scale-to action (not the engine itself): scales both ways to one value.
package org.cocos2d.a.c;

import org.cocos2d.a.Action;

public class f extends Action {
	private final float to;
	private float sx, sy;

	private f(float to, float t) {
		super(t);
		this.to = to;
	}

	public static f a(float scale, float t, int unused) { return new f(scale, t); }

	@Override
	public void start(org.cocos2d.f.g target) {
		super.start(target);
		sx = target.getScaleX();
		sy = target.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(sx + (to - sx) * t);
		target.setScaleY(sy + (to - sy) * t);
	}
}
