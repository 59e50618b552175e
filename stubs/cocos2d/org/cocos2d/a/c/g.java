// Stand-in for the 2D engine's sequence (not the engine itself): runs actions one after another.
package org.cocos2d.a.c;

import org.cocos2d.a.Action;

public class g extends Action {
	private final Action[] actions;
	private int i;

	private g(Action[] actions) {
		super(0);
		this.actions = actions;
	}

	public static g a(Action... actions) { return new g(actions); }

	@Override
	public void start(org.cocos2d.f.g target) {
		super.start(target);
		i = 0;
		actions[0].start(target);
	}

	// A finished action starts the next one at once, so zero-length ones take no frame.
	@Override
	public boolean step(float dt) {
		while (actions[i].step(dt)) {
			if (++i == actions.length)
				return true;
			actions[i].start(target);
			// Leftover time is dropped here; cocos2d's sequence passes it on to the next action.
			dt = 0;
		}
		return false;
	}
}
