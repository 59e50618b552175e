// Stand-in for the 2D engine's action base (not the engine itself): a target, a duration and the time run so far.
package org.cocos2d.a;

public abstract class Action {
	protected org.cocos2d.f.g target;
	protected final float duration;
	protected float elapsed;

	protected Action(float duration) { this.duration = duration; }

	// Called each time the action is run, so a finished action may be run again.
	public void start(org.cocos2d.f.g target) {
		this.target = target;
		elapsed = 0;
	}

	// Advances by dt; true once finished.
	public boolean step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
		return elapsed >= duration;
	}

	// t runs from 0 to 1 over the duration.
	protected void update(float t) {
	}
}
