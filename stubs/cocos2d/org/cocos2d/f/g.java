// Stand-in for the 2D engine's node (not the engine itself): the tree, position, box, schedules and actions; no drawing.
package org.cocos2d.f;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.a.Action;
import org.cocos2d.a.h;
import org.cocos2d.j.d;
import org.cocos2d.j.e;

public class g {
	public org.cocos2d.j.c anchorPoint_ = org.cocos2d.j.c.b();
	protected e contentSize = new e(0, 0);
	private final org.cocos2d.j.c position = org.cocos2d.j.c.b();
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true, running, paused;
	private int tag, z;
	private g parent;
	private final List<g> children = new ArrayList<>();
	private final List<Action> actions = new ArrayList<>();
	private final List<h> updates = new ArrayList<>();
	// method name -> {interval, time since its last call}
	private final Map<String, float[]> timers = new LinkedHashMap<>();

	public void addChild(g child) { addChild(child, 0); }

	public void addChild(g child, int z) {
		child.parent = this;
		insert(child, z);
		if (running)
			child.onEnter();
	}

	public void reorderChild(g child, int z) {
		children.remove(child);
		insert(child, z);
	}

	// Keeps the children sorted by z; a child goes after those with the same z.
	private void insert(g child, int z) {
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
	}

	public List<g> getChildren() { return children; }
	public g getParent() { return parent; }
	public void setPosition(float x, float y) { position.b(x, y); }
	public void setPosition(org.cocos2d.j.c p) { position.b(p.a, p.b); }
	public org.cocos2d.j.c getPosition() { return org.cocos2d.j.c.c(position.a, position.b); }
	public void setAnchorPoint(float x, float y) { anchorPoint_.b(x, y); }
	public org.cocos2d.j.c getAnchorPoint() { return anchorPoint_; }
	public e getContentSize() { return contentSize; }
	public void setScale(float s) { scaleX = scaleY = s; }
	public void setScaleX(float s) { scaleX = s; }
	public void setScaleY(float s) { scaleY = s; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }
	public void setRotation(float degrees) { rotation = degrees; }
	public float getRotation() { return rotation; }
	public void setVisible(boolean v) { visible = v; }
	public boolean getVisible() { return visible; }
	public void setTag(int t) { tag = t; }
	public int getTag() { return tag; }

	// In the parent's space; rotation is ignored.
	public d getBoundingBox() {
		float w = contentSize.a * scaleX, ht = contentSize.b * scaleY;
		return d.a(position.a - anchorPoint_.a * w, position.b - anchorPoint_.b * ht, w, ht);
	}

	// A point of the scene's space into this node's space.
	public org.cocos2d.j.c convertToNodeSpace(float x, float y) {
		if (parent != null) {
			org.cocos2d.j.c p = parent.convertToNodeSpace(x, y);
			x = p.a;
			y = p.b;
		}
		// Rotation plays no part in this conversion, just as in the bounding box above; the
		// engine's node converts through its full world-to-node transform, rotation included.
		return org.cocos2d.j.c.c((x - position.a) / scaleX + anchorPoint_.a * contentSize.a,
				(y - position.b) / scaleY + anchorPoint_.b * contentSize.b);
	}

	public void runAction(Action action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() { actions.clear(); }
	public void pauseSchedulerAndActions() { paused = true; }

	public void schedule(h u) {
		if (!updates.contains(u))
			updates.add(u);
	}

	public void unschedule(h u) { updates.remove(u); }

	public void schedule(String method, float interval) {
		timers.put(method, new float[] { interval, 0 });
	}

	public void unschedule(String method) { timers.remove(method); }

	public void onEnter() {
		running = true;
		paused = false;
		for (g child : new ArrayList<>(children))
			child.onEnter();
	}

	public void onExit() {
		for (g child : new ArrayList<>(children))
			child.onExit();
		running = false;
	}

	public boolean isRunning() { return running; }

	public void draw(GL10 gl) {
	}

	// This node and its subtree, in tree (drawing) order.
	void collect(List<g> out) {
		out.add(this);
		for (g child : new ArrayList<>(children))
			child.collect(out);
	}

	private boolean live() { return running && !paused; }

	// One frame: schedules, then actions; callbacks may change anything, so each call is rechecked.
	void step(float dt) {
		for (h u : new ArrayList<>(updates))
			if (live() && updates.contains(u))
				u.a(dt);
		for (Map.Entry<String, float[]> t : new ArrayList<>(timers.entrySet())) {
			float[] v = t.getValue();
			if (!live() || timers.get(t.getKey()) != v)
				continue;
			v[1] += dt;
			if (v[1] >= v[0]) {
				float elapsed = v[1];
				v[1] = 0;
				org.cocos2d.b.a.call(this, t.getKey(), new Class<?>[] { float.class }, elapsed);
			}
		}
		for (Action a : new ArrayList<>(actions))
			if (live() && actions.contains(a) && a.step(dt))
				actions.remove(a);
	}
}
