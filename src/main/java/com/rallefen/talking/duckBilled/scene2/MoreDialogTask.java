/*
 * Runnable that MainMenuLayer posts to the UI thread; it builds a ShareDialog on the object from
 * org.cocos2d.f.b.e().b() and shows it.
 */
package com.rallefen.talking.duckBilled.scene2;

import com.rallefen.talking.duckBilled.main.ShareDialog;

class MoreDialogTask implements Runnable {

	final MainMenuLayer menu;

	MoreDialogTask(MainMenuLayer menu) {
		this.menu = menu;
	}

	public void run() {
		ShareDialog dialog = new ShareDialog(org.cocos2d.f.b.e().b());
		dialog.show();
	}
}
