// Stand-in for the 2D engine's director (not the engine itself): the activity, the running scene, a frame loop on the main thread and touch dispatch.
package org.cocos2d.f;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.j.e;

public class b {
	public static Context a_3;
	public static GL10 d_2;
	private static final b one = new b();
	private static final long FRAME_MS = 16;

	private Activity activity;
	private View view;
	private org.cocos2d.d.b scene;
	private Handler handler;
	private final Runnable frame = this::frame;
	private long last;
	// The item that owns the current touch, if a press began on one.
	private org.cocos2d.e.c pressed;

	public static b e() { return one; }
	public Activity b() { return activity; }
	public org.cocos2d.d.b d() { return scene; }
	public e f() { return new e(320, 480); }

	// View pixels (y down) to the 320x480 design space (y up).
	public org.cocos2d.j.c a(org.cocos2d.j.c p) {
		float w = view != null && view.getWidth() > 0 ? view.getWidth() : 320;
		float h = view != null && view.getHeight() > 0 ? view.getHeight() : 480;
		return org.cocos2d.j.c.c(p.a * 320 / w, 480 - p.b * 480 / h);
	}

	public void attachInView(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		a_3 = activity.getApplicationContext();
		view.setOnTouchListener((v, event) -> touch(event));
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		handler.removeCallbacks(frame);
		last = SystemClock.uptimeMillis();
		// Frames here come from a main-looper Handler about every 16 ms, and each running node in
		// the tree is stepped directly; the engine's director instead ticks its scheduler and
		// action manager from the GL surface's render callback.
		handler.postDelayed(frame, FRAME_MS);
	}

	/**
	 * This stub swaps scenes at once, running onExit and onEnter inside this call and dropping any
	 * pressed item. The engine's director only records the next scene and swaps it when it draws
	 * the next frame.
	 */
	public void replaceScene(org.cocos2d.d.b next) {
		org.cocos2d.d.b old = scene;
		pressed = null;
		if (old != null)
			old.onExit();
		scene = next;
		next.onEnter();
	}

	public void end() {
		if (handler != null)
			handler.removeCallbacks(frame);
		if (scene != null)
			scene.onExit();
		if (view != null)
			view.setOnTouchListener(null);
		scene = null;
		activity = null;
		view = null;
		pressed = null;
	}

	private List<g> nodes() {
		List<g> all = new ArrayList<>();
		if (scene != null)
			((g) scene).collect(all);
		return all;
	}

	private void frame() {
		handler.postDelayed(frame, FRAME_MS);
		long now = SystemClock.uptimeMillis();
		float dt = (now - last) / 1000f;
		last = now;
		for (g n : nodes())
			if (n.isRunning())
				n.step(dt);
	}

	private boolean touch(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			pressed = hitItem(event);
			if (pressed != null)
				pressed.selected(true);
		}
		if (pressed != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				org.cocos2d.e.c item = pressed;
				pressed = null;
				item.selected(false);
				if (action == MotionEvent.ACTION_UP && inside(item, event))
					item.activate();
			}
			return true;
		}
		List<org.cocos2d.d.a> layers = new ArrayList<>();
		for (g n : nodes())
			if (n instanceof org.cocos2d.d.a && !(n instanceof org.cocos2d.e.a) && ((org.cocos2d.d.a) n).isTouchEnabled())
				layers.add((org.cocos2d.d.a) n);
		for (org.cocos2d.d.a layer : layers) {
			if (!layer.isRunning())
				continue;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				layer.ccTouchesEnded(event);
		}
		return true;
	}

	// The topmost visible, enabled item of a shown, touch-enabled menu under the touch.
	private org.cocos2d.e.c hitItem(MotionEvent event) {
		List<g> all = nodes();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (!(all.get(i) instanceof org.cocos2d.e.a))
				continue;
			org.cocos2d.e.a menu = (org.cocos2d.e.a) all.get(i);
			if (!menu.isTouchEnabled() || !menu.isRunning() || !shown(menu))
				continue;
			List<g> items = menu.getChildren();
			for (int j = items.size() - 1; j >= 0; j--) {
				if (!(items.get(j) instanceof org.cocos2d.e.c))
					continue;
				org.cocos2d.e.c item = (org.cocos2d.e.c) items.get(j);
				if (item.getVisible() && item.isEnabled() && inside(item, event))
					return item;
			}
		}
		return null;
	}

	private static boolean shown(g n) {
		for (; n != null; n = n.getParent())
			if (!n.getVisible())
				return false;
		return true;
	}

	private boolean inside(org.cocos2d.e.c item, MotionEvent event) {
		org.cocos2d.j.c p = a(org.cocos2d.j.c.c(event.getX(), event.getY()));
		p = item.getParent().convertToNodeSpace(p.a, p.b);
		return item.getBoundingBox().a(p.a, p.b);
	}
}
