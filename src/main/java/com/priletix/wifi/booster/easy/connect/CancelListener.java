/*
 * Stops a boost or revert run when the progress dialog is cancelled, by dropping both kinds of
 * pending step messages from the activity's progress handler.
 */
package com.priletix.wifi.booster.easy.connect;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	CancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		activity.progressHandler.removeMessages(0);
		activity.progressHandler.removeMessages(1);
	}
}
