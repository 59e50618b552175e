// Stand-in for the 2D engine's layer (not the engine itself): a screen-sized node that may take touches.
package org.cocos2d.d;

import android.view.MotionEvent;

public class a extends org.cocos2d.f.g {
	private boolean touch;

	public a() { contentSize = org.cocos2d.f.b.e().f(); }
	public void a(boolean on) { touch = on; }
	public boolean isTouchEnabled() { return touch; }
	public boolean ccTouchesBegan(MotionEvent event) { return false; }
	public boolean ccTouchesMoved(MotionEvent event) { return false; }
	public boolean ccTouchesEnded(MotionEvent event) { return false; }
}
