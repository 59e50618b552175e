/*
 * Loads a texture's bitmap from the app assets when the CCTexture2D calls its loader, decoding it
 * in the texture's own pixel format and passing the bitmap to initWithImage.
 */
package com.rallefen.talking.duckBilled.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;

class TextureLoader implements GLResourceHelper.GLResourceLoader
{

	final AnimatedSprite sprite;

	private final String path;

	TextureLoader(AnimatedSprite sprite, String path)
	{
		super();
		this.sprite = sprite;
		this.path = path;
	}

	@Override
	public void load(GLResourceHelper.Resource texture)
	{

		try
		{
			InputStream stream = org.cocos2d.f.b.e().b().getAssets().open(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = ((CCTexture2D) texture).pixelFormat();
			Bitmap data = BitmapFactory.decodeStream(stream, null, options);
			stream.close();


			((CCTexture2D) texture).initWithImage(data);
		}
		catch (IOException e)
		{
			// On a read error the texture is left without an image.
			e.printStackTrace();
		}

	}

}
