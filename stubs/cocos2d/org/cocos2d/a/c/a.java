// Stand-in for the 2D engine's wait action (not the engine itself): does nothing for a while.
package org.cocos2d.a.c;

import org.cocos2d.a.Action;

public class a extends Action {
	private a(float t) { super(t); }
	public static a d(float t) { return new a(t); }
}
