// Stand-in for the 2D engine's sprite menu item (not the engine itself): a normal and a pressed sprite and a named callback.
package org.cocos2d.e;

import org.cocos2d.f.i;

public class d extends c {
	private final i normal, pressed;
	private final Object target;
	private final String method;

	private d(i normal, i pressed, Object target, String method) {
		this.normal = normal;
		this.pressed = pressed;
		this.target = target;
		this.method = method;
		normal.setAnchorPoint(0, 0);
		pressed.setAnchorPoint(0, 0);
		pressed.setVisible(false);
		addChild(normal);
		addChild(pressed);
		contentSize = normal.getContentSize();
	}

	public static d a(i normal, i selected, Object target, String method) {
		return new d(normal, selected, target, method);
	}

	@Override
	public void selected(boolean on) {
		normal.setVisible(!on);
		pressed.setVisible(on);
	}

	// Calls target.method(Object sender) with this item as the sender.
	@Override
	public void activate() {
		// This calls even for a disabled item; cocos2d's menu item skips a disabled item's
		// callback.
		org.cocos2d.b.a.call(target, method, new Class<?>[] { Object.class }, this);
	}
}
