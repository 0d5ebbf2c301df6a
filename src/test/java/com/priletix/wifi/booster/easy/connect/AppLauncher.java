/*
 * Shared Robolectric helpers for the app's tests, plus an interactive driver. connectWifi fakes a
 * connected network at a given signal, and waitMs advances the main looper and the clock together.
 * tap and press click views or dialog buttons and then drain the looper so posted work shows.
 * Dialogs and offer walls are read back from Robolectric's shadow records, the walls from the log
 * lines the MobileCore stub writes. main runs run() through JUnit so the Robolectric runner sets
 * up the Android environment, and run prints the screen after every command.
 */
package com.priletix.wifi.booster.easy.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs MainActivity in Robolectric, on a device whose Wi-Fi is connected at
 * the RSSI of the system property "rssi", or not connected without it, and reads one command a
 * line from standard input: "tap ID", "press LABEL" (a dialog's button), "back", "leave",
 * "return", "wait MS". After each it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	/**
	 * How many offer-wall log lines print has already reported, so each shown wall is printed
	 * once.
	 */
	private int offerWalls;

	public static void main(String[] args) {
		// Running through JUnitCore gives run() the Robolectric environment that a plain main
		// would lack; failures only print their traces.
		for (Failure failure : JUnitCore.runClasses(AppLauncher.class).getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exits with status 0 whether or not run failed.
		System.exit(0);
	}

	/** Connects the device's Wi-Fi at the given RSSI. */
	static void connectWifi(int rssi) {
		Context context = RuntimeEnvironment.getApplication();
		// Both managers must agree: WifiManager carries the RSSI, while ConnectivityManager
		// reports a connected Wi-Fi network so the app's connectivity checks pass.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setRssi(rssi);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
						NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Runs the main looper for ms of its clock, a task at a time: a frame can hold tasks behind it,
	 * and idleFor then runs on past ms. A task at time 0 is one put at the front of the queue.
	 */
	static void waitMs(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The deadline is measured on the Robolectric clock, which only runOneTask and advanceBy
		// move here.
		long end = SystemClock.uptimeMillis() + ms;
		// A next time of 0 means a front-posted task or none at all, so isIdle decides; otherwise
		// tasks run while they are due by the deadline. Example: at uptime 100, waitMs(16) runs
		// tasks at 105 and 116 but not one at 130.
		for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) == 0 ? !looper.isIdle() : next <= end;) {
			looper.runOneTask();
		}
		// Moves the clock the rest of the way to the deadline, 116 in the example above; max keeps
		// it from going back should it already be past the deadline.
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
	}

	/** How often the offer wall has been shown. */
	static int offerWallsShown() {
		// ShadowLog keeps every line of the current test, so this counts all walls shown since the
		// test began.
		return (int) ShadowLog.getLogsForTag("MobileCore").stream().filter(log -> log.msg.equals("offer wall shown")).count();
	}

	/** The dialogs showing, the one shown last first. */
	static List<Dialog> showingDialogs() {
		List<Dialog> showing = new ArrayList<>();
		// getShownDialogs lists dialogs in the order shown, and repeats a dialog that was shown
		// again; skipping duplicates and inserting at the front leaves the latest first.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && !showing.contains(dialog)) {
				showing.add(0, dialog);
			}
		}
		return showing;
	}

	/** The showing dialog that was shown last, or null. */
	static Dialog showingDialog() {
		List<Dialog> showing = showingDialogs();
		return showing.isEmpty() ? null : showing.get(0);
	}

	/** Taps the view with this id name, in a showing dialog or else in the activity. */
	static void tap(MainActivity activity, String idName) {
		// An unknown name gives id 0, which matches no view, so the click ends in a
		// NullPointerException that run reports.
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View view = null;
		for (Dialog dialog : showingDialogs()) {
			// Keeps the first hit, from the dialog shown last, so a view in the top dialog wins
			// over one with the same id beneath it.
			view = view != null ? view : dialog.findViewById(id);
		}
		(view != null ? view : activity.findViewById(id)).performClick();
		// Drains the looper so work the click posted is done before the caller looks.
		waitMs(0);
	}

	/** Taps the button with this label in the showing dialogs. */
	static void press(String label) {
		for (Dialog dialog : showingDialogs()) {
			// Walks the three AlertDialog button slots from neutral to positive; every button with
			// the label, in any showing dialog, is clicked.
			for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getText().toString().equals(label)) {
					button.performClick();
				}
			}
		}
		// The click is handled behind the next frame.
		waitMs(16);
	}

	@Test
	public void run() throws Exception {
		// With no rssi property the device stays unconnected, which lets a boost be tried without
		// Wi-Fi.
		String rssi = System.getProperty("rssi", "");
		if (!rssi.isEmpty()) {
			connectWifi(Integer.parseInt(rssi));
		}
		// setup takes the activity through create, start and resume, as a normal launch would.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		print(activity);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// Splitting into at most two words keeps a label with spaces whole. A command missing
			// its argument throws ArrayIndexOutOfBoundsException, which is printed below as an
			// error.
			String[] words = line.trim().split("\\s+", 2);
			System.out.println("> " + line.trim());
			try {
				// An empty line gives an empty first word and falls through to the usage text.
				switch (words[0]) {
				case "tap":
					tap(activity, words[1]);
					break;
				case "press":
					press(words[1]);
					break;
				case "back":
					// Back goes to the top dialog when one shows, else to the activity.
					Dialog dialog = showingDialog();
					if (dialog != null) {
						dialog.onBackPressed();
					} else {
						activity.onBackPressed();
					}
					break;
				case "leave":
					// leave and return only pause and resume, so the same activity stays in use.
					controller.pause();
					break;
				case "return":
					controller.resume();
					break;
				case "wait":
					waitMs(Long.parseLong(words[1]));
					break;
				default:
					System.out.println("commands: tap ID, press LABEL, back, leave, return, wait MS");
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			// Drains posted work so the printout reflects the command's result.
			waitMs(0);
			print(activity);
		}
	}

	private void print(MainActivity activity) {
		System.out.println("intro: " + activity.speedIncreasedIntro.getText());
		// The boosted gain is printed only while its view is visible.
		System.out.println("speed: " + activity.speedText.getText()
				+ (activity.boostedPlusValue.getVisibility() == View.VISIBLE ? "  " + activity.boostedPlusValue.getText() : ""));
		System.out.println("button: " + activity.boostButton.getText());
		for (Dialog dialog : showingDialogs()) {
			StringBuilder text = new StringBuilder("dialog:");
			// The progress dialog adds its current progress over its maximum.
			if (dialog == activity.progressDialog) {
				text.append(" progress ").append(activity.progressDialog.getProgress()).append('/').append(activity.progressDialog.getMax());
			}
			CharSequence title = shadowOf(dialog).getTitle();
			CharSequence message = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
			TextView description = dialog.findViewById(R.id.ad_description);
			// Dialogs with a custom layout carry their text in ad_description rather than in an
			// AlertDialog message.
			if (TextUtils.isEmpty(message) && description != null) {
				message = description.getText();
			}
			if (!TextUtils.isEmpty(title)) {
				text.append(" title: ").append(title);
			}
			if (!TextUtils.isEmpty(message)) {
				text.append(" message: ").append(message);
			}
			System.out.println(text);
		}
		// The latest toast stays recorded, so it is printed again after every later command.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Prints only the walls shown since the last printout, then catches the counter up.
		for (int shown = offerWallsShown(); offerWalls < shown; offerWalls++) {
			System.out.println("offer wall shown");
		}
		// getNextStartedActivity removes each intent it returns, so every started activity is
		// printed once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("started: " + describe(intent));
		}
	}

	private static String describe(Intent intent) {
		// A null action prints as "null".
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) {
			text.append(' ').append(intent.getData());
		}
		if (intent.getCategories() != null) {
			text.append(' ').append(intent.getCategories());
		}
		if (intent.getType() != null) {
			text.append(" type=").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				text.append(" {").append(key).append('=')
						.append(value instanceof Intent ? describe((Intent) value) : value).append('}');
			}
		}
		return text.toString();
	}
}
