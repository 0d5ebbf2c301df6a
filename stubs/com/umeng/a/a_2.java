// Replacement for the Umeng online-configuration service, whose server can't be had here. The
// "server" is a local file holding one JSON object, named by the system property
// umeng.online.config; with none set, or none readable, nothing arrives, as with no network.
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

public final class a_2 {

	private static final String TAG = "OnlineConfig";
	private static final String PREFS = "umeng_online_config";
	private static com.umeng.a.b.a listener;

	/** Asks for the online parameters; they arrive on the main looper, after the caller goes on. */
	public static void c(Context context) {
		final Context appContext = context.getApplicationContext();
		final String file = System.getProperty("umeng.online.config", "");
		if (file.isEmpty()) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject params;
				try {
					params = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
				} catch (Exception e) {
					Log.w(TAG, "no online parameters from " + file + ": " + e);
					return;
				}
				SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
				for (Iterator<String> keys = params.keys(); keys.hasNext();) {
					String key = keys.next();
					editor.putString(key, params.optString(key));
				}
				editor.commit();
				if (listener != null) {
					listener.a(params);
				}
			}
		});
	}

	public static void a(com.umeng.a.b.a onlineConfigListener) {
		listener = onlineConfigListener;
	}

	/** The stored value of an online parameter, or "" when there is none. */
	public static String a(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}
