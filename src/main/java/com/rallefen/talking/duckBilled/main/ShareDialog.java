/*
 * Builds an alert titled with the app name, whose message is that name and a fixed line joined by
 * a dash. Both buttons report to this dialog's own onClick, which on Share sends the same text
 * through a chooser titled with the app name and on Cancel does nothing more.
 */
package com.rallefen.talking.duckBilled.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rallefen.talking.duckBilled.R;

/**
 * The rate/like button's dialog: shares the app's name and its line of text.
 */
public class ShareDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private String appName;

	public ShareDialog(Context context) {
		super(context);
		appName = context.getString(R.string.app_name);
		setTitle(appName);
		setMessage(appName + "-" + "More Talking App for android.");
		setButton(BUTTON_POSITIVE, "Share", this);
		setButton(BUTTON_NEGATIVE, "Cancel", this);
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button shares; the subject is the app name and the text repeats the
		// dialog's message.
		if (which == BUTTON_POSITIVE) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, appName);
			intent.putExtra(Intent.EXTRA_TEXT, appName + "-" + "More Talking App for android.");
			getContext().startActivity(Intent.createChooser(intent, appName));
		}
	}
}
