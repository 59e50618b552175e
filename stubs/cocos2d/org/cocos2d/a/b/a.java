// Stand-in for the 2D engine's call-method action (not the engine itself): calls target.method() by its name.
package org.cocos2d.a.b;

import org.cocos2d.a.Action;

public class a extends Action {
	private final Object obj;
	private final String method;

	private a(Object obj, String method) {
		super(0);
		this.obj = obj;
		this.method = method;
	}

	public static a a(Object target, String method) { return new a(target, method); }

	@Override
	protected void update(float t) { org.cocos2d.b.a.call(obj, method, new Class<?>[0]); }
}
