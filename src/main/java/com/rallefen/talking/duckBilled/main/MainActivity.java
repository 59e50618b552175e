/*
 * Sets the video folder under external storage, passes a fresh empty View and this activity to
 * org.cocos2d.f.b.e() through attachInView, then asks SceneManager for scene 1; onDestroy calls
 * end on the same object. The other methods show and dismiss a saving dialog and toast the folder.
 */
package com.rallefen.talking.duckBilled.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.rallefen.talking.duckBilled.manager.SceneManager;
import com.rallefen.talking.duckBilled.util.AppContext;

/**
 * The start: hands the engine its view and this activity, then shows the talking scene.
 */
public class MainActivity extends Activity {

	private ProgressDialog waiting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the first scene switch; notifySaved toasts this folder, not the saved file's
		// name.
		AppContext.VIDEO_DIR = Environment.getExternalStorageDirectory() + "/DuckBilled/";
		View view = new View(this);
		setContentView(view);
		org.cocos2d.f.b.e().attachInView(this, view);
		SceneManager.getInstance().switchScene(1);
	}

	@Override
	protected void onDestroy() {
		org.cocos2d.f.b.e().end();
		super.onDestroy();
	}

	public void showWaiting() {
		// hideWaiting dismisses the dialog kept here, so each hideWaiting call needs an earlier
		// showWaiting.
		waiting = ProgressDialog.show(this, null, "Saving the video...");
	}

	public void hideWaiting() {
		waiting.dismiss();
	}

	public void notifySaved() {
		Toast.makeText(this, "video saved:" + AppContext.VIDEO_DIR, Toast.LENGTH_LONG).show();
	}
}
