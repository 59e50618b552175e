// Stand-in for the 2D engine's menu item (not the engine itself): a node that can be enabled, selected and fired.
package org.cocos2d.e;

public class c extends org.cocos2d.f.g {
	private boolean enabled = true;

	public c() { anchorPoint_.b(0.5f, 0.5f); }
	public void a(boolean on) { enabled = on; }
	public boolean isEnabled() { return enabled; }

	// Pressed (true) or released (false); called by the director's touch dispatch.
	public void selected(boolean on) {
	}

	// Fires the item; called by the director when a press ends inside it.
	public void activate() {
	}
}
