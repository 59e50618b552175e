// Stand-in for the 2D engine's sprite-frame cache (not the engine itself): a frame is the asset image of that name, kept once loaded.
package org.cocos2d.f;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class k {
	private static final k one = new k();
	private final Map<String, CCTexture2D> frames = new HashMap<>();

	public static k a() { return one; }

	/**
	 * An uncached name loads its asset here; cocos2d's frame cache returns only frames added to
	 * it.
	 */
	public CCTexture2D b(String name) {
		CCTexture2D tex = frames.get(name);
		if (tex == null) {
			tex = new CCTexture2D();
			tex.asset = name;
			try (InputStream in = b.a_3.getAssets().open(name)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null)
					tex.initWithImage(bitmap);
			} catch (IOException ex) {
				org.cocos2d.b.a.c("k", "no asset " + name);
			}
			frames.put(name, tex);
		}
		return tex;
	}
}
