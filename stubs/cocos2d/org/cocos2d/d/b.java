// Stand-in for the 2D engine's scene (not the engine itself): the screen-sized root of a node tree.
package org.cocos2d.d;

public class b extends org.cocos2d.f.g {
	public b() { contentSize = org.cocos2d.f.b.e().f(); }
}
