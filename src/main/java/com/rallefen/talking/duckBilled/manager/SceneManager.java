/*
 * Turns scene codes into new scenes handed to replaceScene on org.cocos2d.f.b.e(). DuckLayer and
 * the scenes built by BackgroundScene and BitmapScene go in directly, while MoreLayer and
 * ResultLayer are first wrapped by showLayer in a new org.cocos2d.d.b.
 */
package com.rallefen.talking.duckBilled.manager;

import android.graphics.Bitmap;

import com.rallefen.talking.duckBilled.scene.BackgroundScene;
import com.rallefen.talking.duckBilled.scene.BitmapScene;
import com.rallefen.talking.duckBilled.scene.DuckLayer;
import com.rallefen.talking.duckBilled.scene2.MoreLayer;
import com.rallefen.talking.duckBilled.scene2.ResultLayer;

/**
 * Replaces the director's running scene: 1 is the talking scene, 2 the more-apps page and 4 the
 * photo picker.
 */
public class SceneManager {

	private static SceneManager instance;

	public static SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}

	public void switchScene(int id) {
		// Any code other than 1, 2 or 4, such as 3, matches no case and leaves the running scene
		// as it is.
		switch (id) {
		case 1:
			org.cocos2d.f.b.e().replaceScene(new DuckLayer());
			break;
		case 2:
			showLayer(new MoreLayer());
			break;
		case 4:
			org.cocos2d.f.b.e().replaceScene(BackgroundScene.create());
			break;
		}
	}

	public void showLayer(org.cocos2d.d.a layer) {
		org.cocos2d.d.b scene = new org.cocos2d.d.b();
		scene.addChild(layer);
		org.cocos2d.f.b.e().replaceScene(scene);
	}

	public void openCamera(String front, String bg) {
		showLayer(new ResultLayer(front, bg));
	}

	public void gotoPuzzleScene(Bitmap bitmap) {
		org.cocos2d.f.b.e().replaceScene(BitmapScene.create(bitmap));
	}
}
