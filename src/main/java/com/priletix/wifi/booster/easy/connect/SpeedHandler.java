/*
 * Refreshes the speed figure twice a second. Each what 1 message maps the RSSI to a value from 0
 * up and derives a higher boosted value with a random bonus. It shows one of the two depending on
 * the activity's boosted flag and reschedules itself through scheduleSpeedUpdate.
 */
package com.priletix.wifi.booster.easy.connect;

import android.os.Handler;
import android.os.Message;

final class SpeedHandler extends Handler {
	final MainActivity activity;

	SpeedHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An RSSI of -60 gives 40, which falls in the 30 to 59 band and becomes 70 to 77.
			int signal = activity.getSignalStrength() + 100;
			int boosted;
			// Below 6 the bonus is 50 to 57 percent of signal, so 4 gives 6 after the cast.
			if (signal < 6) {
				boosted = (int) (signal + signal / 100f
						* (50 + activity.random.nextInt(8)));
			} else if (signal < 30) {
				boosted = signal + 40 + activity.random.nextInt(8);
			} else if (signal < 60) {
				boosted = signal + 30 + activity.random.nextInt(8);
			} else if (signal < 70) {
				boosted = signal + 20 + activity.random.nextInt(8);
			} else if (signal < 80) {
				boosted = signal + 10 + activity.random.nextInt(8);
			} else if (signal < 90) {
				boosted = signal + 5 + activity.random.nextInt(5);
			} else {
				// nextInt(101 - signal) is below 101 - signal, so this band never goes above 100.
				boosted = signal + activity.random.nextInt(101 - signal);
			}

			if (activity.boosted) {
				activity.speedText.setText(boosted + "%");
			} else {
				activity.speedText.setText(signal + "%");
			}
			// The plus figure is always computed, but it is only visible while boosted.
			activity.boostedPlusValue.setText("+" + (boosted - signal) + "%");

			activity.scheduleSpeedUpdate(500);
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
