// Stand-in for the 2D engine's menu (not the engine itself): a touch layer holding menu items; the director hit-tests them.
package org.cocos2d.e;

public class a extends org.cocos2d.d.a {
	public static a a(c... items) {
		a menu = new a();
		for (c item : items)
			menu.addChild(item);
		menu.a(true);
		// The menu stays at the origin here; cocos2d's menu starts at the screen centre.
		return menu;
	}
}
