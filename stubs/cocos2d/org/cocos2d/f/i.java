// Stand-in for the 2D engine's sprite (not the engine itself): a node showing a texture or a part of it, sized by it; no drawing.
package org.cocos2d.f;

import android.graphics.Bitmap;

import org.cocos2d.j.d;
import org.cocos2d.j.e;
import org.cocos2d.opengl.CCTexture2D;

public class i extends g {
	private CCTexture2D texture;
	private String imageName;

	private i(CCTexture2D texture, String name, e size) {
		anchorPoint_.b(0.5f, 0.5f);
		show(texture, name, size);
	}

	private void show(CCTexture2D tex, String name, e size) {
		texture = tex;
		imageName = name;
		contentSize = new e(size.a, size.b);
	}

	// An asset image; through the frame cache, where a frame name is the asset's name.
	public static i a(String asset) { return a(k.a().b(asset)); }
	public static i a(String frameName, boolean unused) { return a(k.a().b(frameName)); }

	public static i a(CCTexture2D frame) {
		return new i(frame, frame.asset, frame.getContentSize());
	}

	public static i a(Bitmap bitmap) {
		CCTexture2D tex = new CCTexture2D();
		tex.initWithImage(bitmap);
		return new i(tex, "bitmap", tex.getContentSize());
	}

	// A part of a texture: sized by the rect, named by where it lies in the texture.
	public static i a(CCTexture2D tex, d rect) {
		String name = tex.asset != null ? tex.asset : "bitmap";
		return new i(tex, String.format("%s part %.0f,%.0f", name, rect.a.a, rect.a.b), rect.b);
	}

	// Shows another frame.
	public void c(CCTexture2D frame) { show(frame, frame.asset, frame.getContentSize()); }
	public CCTexture2D f() { return texture; }
	public String getImageName() { return imageName; }
}
