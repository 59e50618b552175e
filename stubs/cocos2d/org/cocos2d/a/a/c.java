// Stand-in for the 2D engine's repeat-forever action (not the engine itself): restarts its action when it ends.
package org.cocos2d.a.a;

import org.cocos2d.a.Action;

public class c extends Action {
	private final Action inner;

	private c(Action inner) {
		super(0);
		this.inner = inner;
	}

	public static c a(Action inner) { return new c(inner); }

	@Override
	public void start(org.cocos2d.f.g target) {
		super.start(target);
		inner.start(target);
	}

	@Override
	public boolean step(float dt) {
		// Time past a round's end is dropped here; cocos2d's repeat-forever carries it into the
		// next round.
		if (inner.step(dt))
			inner.start(target);
		return false;
	}
}
