/*
 * Runnable that MoreLayer posts to the UI thread when starting the market intent throws; it shows
 * a long toast saying no app market is installed.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.widget.Toast;

class MarketToastTask implements Runnable {
	final MoreLayer owner;
	MarketToastTask(MoreLayer layer) {
		owner = layer;
	}

	public void run() {
	
		Toast.makeText(org.cocos2d.f.b.e().b(),
				"You do not have install the app market", Toast.LENGTH_LONG).show();
	}

}
