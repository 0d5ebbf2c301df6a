// Stand-in for the MobileCore ad network SDK, which is not rebuilt here: it logs the calls,
// shows no offer wall and reports the wall closed at once.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public final class MobileCore {

	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		OFFERWALL
	}

	private static final String TAG = "MobileCore";

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
		Log.i(TAG, "init " + logType + " " + Arrays.toString(units));
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		Log.i(TAG, "offer wall shown");
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED);
		}
	}
}
