/*
 * Animates boost and revert runs one step per message, with what 0 for a boost step and what 1 for
 * a revert step. Each handled step reposts itself after 10 ms until the activity's progress
 * counter passes 180. At the end it dismisses the dialog, flips the activity's boosted flag and
 * switches the button, label and colour to the matching state.
 */
package com.priletix.wifi.booster.easy.connect;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {
	final MainActivity activity;

	ProgressHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String text = "";
			// Progress picks the status text by band. For example, 45 falls in the 40 to 59 band.
			if (activity.progress < 15) {
				text = "Initializing...";
			} else if (activity.progress < 40) {
				text = "Estimating wifi coverage...";
			} else if (activity.progress < 60) {
				text = "Reduceing wifi interference...";
			} else if (activity.progress < 80) {
				text = "Changing wireless channel...";
			} else if (activity.progress < 100) {
				text = "Improving DHCP...";
			} else if (activity.progress < 120) {
				text = "Increasing antenna strength...";
				// Wi-Fi, turned off when the boost began, is switched back on at any step from 100
				// to 119, and again from 160 to 179, if it is still off.
				WifiManager wifiManager = (WifiManager) activity
						.getSystemService(Context.WIFI_SERVICE);
				if (!wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(true);
				}
			} else if (activity.progress < 140) {
				text = "Boosting wifi signal...";
			} else if (activity.progress < 160) {
				text = "Saving device properties...";
			} else if (activity.progress < 180) {
				text = "Reconnecting, please wait...";
				WifiManager wifiManager = (WifiManager) activity
						.getSystemService(Context.WIFI_SERVICE);
				if (!wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(true);
				}
			}

			activity.progressDialog.setMessage(text);
			// setProgress receives the old value and progress is then incremented. So the step
			// that shows 180 leaves progress at 181, which ends the run.
			activity.progressDialog.setProgress(activity.progress++);
			if (activity.progress > 180) {
				removeMessages(0);
				activity.progressDialog.dismiss();

				activity.boosted = true;
				activity.boostedPlusValue.setVisibility(View.VISIBLE);
				activity.speedIncreasedIntro.setText(activity.getResources()
						.getString(R.string.speed_boost_after));
				activity.boostButton.setBackgroundResource(R.drawable.btn_revert);
				activity.boostButton.setText(R.string.revert);

				activity.speedText.setTextColor(activity.getResources()
						.getColor(R.color.after_boosted));

			} else {
				// Reposting is what keeps the loop alive; a message removed by runBoostOrRevert or
				// CancelListener stops the run here.
				sendMessageDelayed(activity.progressHandler
						.obtainMessage(0), 10);
			}
			break;
		case 1:
			activity.progressDialog.setProgress(activity.progress++);
			if (activity.progress > 180) {
				removeMessages(1);
				activity.progressDialog.dismiss();

				activity.boosted = false;
				// After a revert the offer wall is shown only when showRateDialog returns false.
				if (!AppUtils.showRateDialog(activity,
						"Revert successfully! ")) {
					activity.adManager.showOfferWall();
				}
				activity.boostedPlusValue.setVisibility(View.INVISIBLE);
				activity.speedIncreasedIntro.setText(activity.getResources()
						.getString(R.string.speed_boost_before));
				activity.boostButton.setBackgroundResource(R.drawable.btn_accelerate);
				activity.boostButton.setText(R.string.accelerate);

				activity.speedText.setTextColor(activity.getResources()
						.getColor(R.color.before_boosted));
			} else {
				sendMessageDelayed(activity.progressHandler
						.obtainMessage(1), 10);
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
