// Stand-in for the 2D engine's per-frame callback (not the engine itself): a(dt) every frame.
package org.cocos2d.a;

public interface h {
	void a(float dt);
}
