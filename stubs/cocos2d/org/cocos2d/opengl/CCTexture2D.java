// Stand-in for the 2D engine's texture (not the engine itself): keeps the bitmap and its size; no GL upload.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.j.e;

public class CCTexture2D implements GLResourceHelper.Resource {
	private static int ids;
	private final int id = ++ids;
	private Bitmap bitmap;
	private int width, height;
	// The asset it was loaded from, when it is a frame of the frame cache (else null).
	public String asset;

	// Runs the loader at once.
	public void setLoader(GLResourceHelper.GLResourceLoader loader) { loader.load(this); }

	public void initWithImage(Bitmap image) {
		bitmap = image;
		width = image.getWidth();
		height = image.getHeight();
	}

	/**
	 * This is the bitmap's own size here; cocos2d's texture may round its pixel size up to a power
	 * of two.
	 */
	public int pixelsWide() { return width; }
	public int pixelsHigh() { return height; }
	public e getContentSize() { return new e(width, height); }
	public int name() { return id; }
	public Bitmap.Config pixelFormat() { return Bitmap.Config.ARGB_8888; }
	public void releaseTexture(GL10 gl) { bitmap = null; }
}
