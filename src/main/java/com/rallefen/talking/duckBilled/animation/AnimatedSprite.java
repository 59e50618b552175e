/*
 * Draws one textured quad whose image is loaded through a TextureLoader attached to a CCTexture2D.
 * Construction creates the texture, sizes the quad from the texture's content size, allocates the
 * vertex, colour and texture-coordinate buffers, and fills them. draw then binds the texture and
 * issues a four-vertex triangle strip from those buffers. setImage swaps only the texture and
 * keeps the geometry computed at construction.
 */
package com.rallefen.talking.duckBilled.animation;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.utils.FastFloatBuffer;

public class AnimatedSprite extends org.cocos2d.f.g
{
	private org.cocos2d.j.c offset;

	private org.cocos2d.j.d rect;

	private String path;

	private FastFloatBuffer colors;

	private FastFloatBuffer texCoords;

	private FastFloatBuffer vertices;

	private CCTexture2D texture;
	
	public static AnimatedSprite create(String filePath)
	{
		return new AnimatedSprite(filePath);
	}

	// Texture coordinates are inset by half a texel to avoid bleeding at the edges.
	private void updateTexCoords(org.cocos2d.j.d rect)
	{
		// Without a texture the divisor falls back to 1 so the arithmetic stays finite.
		float texWidth = texture != null ? texture.pixelsWide() : 1;
		float texHeight = texture != null ? texture.pixelsHigh() : 1;

		// Example with a 256-wide texture, rect.a.a 0 and rect.b.a 256: left is 1/512 and right is
		// 1/512 + 510/512 = 511/512.
		final float left = (rect.a.a * 2 + 1) / (2 * texWidth);
		final float right = left + (rect.b.a * 2 - 2) / (2 * texWidth);
		final float top = (rect.a.b * 2 + 1) / (2 * texHeight);
		final float bottom = top + (rect.b.b * 2 - 2) / (2 * texHeight);
		// The slot order pairs with the vertex order in updateVertices, so each corner gets its
		// matching texture corner.
		texCoords.put(0, left);
		texCoords.put(1, top);
		texCoords.put(2, left);
		texCoords.put(3, bottom);
		texCoords.put(4, right);
		texCoords.put(5, top);
		texCoords.put(6, right);
		texCoords.put(7, bottom);
		texCoords.position(0);
	}

	private AnimatedSprite(String spriteFrameName)
	{
		loadTexture(spriteFrameName);
	}

	private void loadTexture(String spriteFrameName)
	{
		texture = createTexture(spriteFrameName);
		path = spriteFrameName;
		if (texture != null)
		{

			final org.cocos2d.j.e texSize = texture.getContentSize();
			rect = org.cocos2d.j.d.a(org.cocos2d.j.c.b(), texSize);
			// init must run before updateTexCoords, which writes into the buffer init allocates,
			// and rect must already be set because init calls updateVertices.
			init();
			updateTexCoords(rect);

		}
		else
		{
			org.cocos2d.b.a.c("AniCCNode", "Unable to load texture from file: " + spriteFrameName);
		}
	}

	private CCTexture2D createTexture(String spriteFrameName)
	{

		CCTexture2D tex = new CCTexture2D();
		tex.setLoader(new TextureLoader(this, spriteFrameName));
		return tex;
	}

	public void updateVertices()
	{
		final float x1 = offset.a;
		final float y1 = offset.b;
		final float x2 = x1 + this.rect.b.a;
		final float y2 = y1 + this.rect.b.b;
		vertices.position(0);
		vertices.put(x1).put(y2).put(0.0f);
		vertices.put(x1).put(y1).put(0.0f);
		vertices.put(x2).put(y2).put(0.0f);
		vertices.put(x2).put(y1).put(0.0f);
		vertices.position(0);
	}

	protected void init()
	{
		texCoords = new FastFloatBuffer(8);
		vertices = new FastFloatBuffer(12);
		// Four RGBA colours, one per vertex, all set to 1.0 below.
		colors = new FastFloatBuffer(16);
		offset = org.cocos2d.j.c.b();
		updateVertices();
		anchorPoint_.b(0.5f, 0.5f);
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.position(0);
	}

	public void setImage(String path)
	{
		// The comparison ignores case, so a path differing only in letter case keeps the current
		// texture; this.path is set during construction, so it is non-null here.
		if (!this.path.equalsIgnoreCase(path))
		{
			this.path = path;
			if (texture != null)
			{
				texture.releaseTexture(org.cocos2d.f.b.d_2);
			}
			texture= createTexture(path);
		}
	}

	@Override
	public void draw(javax.microedition.khronos.opengles.GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name());
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices.bytes);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors.bytes);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords.bytes);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
