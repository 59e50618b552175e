/*
 * Puts a PuzzleLayer built from the given bitmap into a new scene, reached only through create.
 */
package com.rallefen.talking.duckBilled.scene;

import android.graphics.Bitmap;

import com.rallefen.talking.duckBilled.layer.PuzzleLayer;

public class BitmapScene extends org.cocos2d.d.b {
	private BitmapScene(Bitmap bitmap){
		addChild(new PuzzleLayer(bitmap));
	}
	public static BitmapScene create(Bitmap bitmap){
		return new BitmapScene(bitmap);
	}
}
