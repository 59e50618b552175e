/*
 * Runnable that shows a long toast on the given MainActivity naming AppContext.VIDEO_DIR as the
 * save folder; VideoLayer posts it when save is pressed after an export.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.widget.Toast;

import com.rallefen.talking.duckBilled.util.AppContext;
import com.rallefen.talking.duckBilled.main.MainActivity;

class SaveToastTask implements Runnable {
	final VideoLayer owner;
	private final MainActivity hostActivity;

	SaveToastTask(VideoLayer layer, MainActivity main) {
		owner = layer;
		hostActivity = main;
	}

	public void run() {
	
		Toast.makeText(hostActivity,
				"video saved:"+AppContext.VIDEO_DIR, Toast.LENGTH_LONG).show();
	}

}
