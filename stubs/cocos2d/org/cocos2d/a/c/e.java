// Stand-in for the 2D engine's rotate-by action (not the engine itself): turns by some degrees.
package org.cocos2d.a.c;

import org.cocos2d.a.Action;

public class e extends Action {
	private final float by;
	private float r0;

	private e(float t, float by) {
		super(t);
		this.by = by;
	}

	public static e a(float t, float degrees) { return new e(t, degrees); }

	@Override
	public void start(org.cocos2d.f.g target) {
		super.start(target);
		r0 = target.getRotation();
	}

	@Override
	protected void update(float t) { target.setRotation(r0 + by * t); }
}
