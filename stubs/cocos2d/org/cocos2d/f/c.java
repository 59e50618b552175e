// Stand-in for the 2D engine's text label (not the engine itself): the text, its colour and an estimated size; no drawing.
package org.cocos2d.f;

import org.cocos2d.j.e;
import org.cocos2d.j.h;

public class c extends g {
	private String text;
	private final float fontSize;
	private h color = h.a;

	private c(String text, float fontSize) {
		this.fontSize = fontSize;
		anchorPoint_.b(0.5f, 0.5f);
		a(text);
	}

	public static c a(String text, String font, float size) { return new c(text, size); }

	public void a(CharSequence s) {
		text = s.toString();
		// 5 characters at size 20 give 60 by 20; cocos2d's label measures the rendered text
		// instead.
		contentSize = new e(text.length() * fontSize * 0.6f, fontSize);
	}

	public void setColor(h color) { this.color = color; }
	public h getColor() { return color; }
	public String getString() { return text; }
}
