/*
 * Forwards connectivity-change broadcasts to the activity's readIpAddress. The receiver is
 * registered for only that action, and the check below ignores any other.
 */
package com.priletix.wifi.booster.easy.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	NetworkChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			activity.readIpAddress();
		}
	}
}
