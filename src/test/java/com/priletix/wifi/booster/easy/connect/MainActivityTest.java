/*
 * Drives MainActivity in Robolectric through the AppLauncher helpers: Wi-Fi is faked at an RSSI,
 * buttons are tapped by id name and the main looper is advanced by hand. The tests follow a boost
 * and its revert across the progress dialog, the boosted display and Wi-Fi toggling. They then
 * check the rate prompt, whose dismissal switches later boosts and reverts to the offer wall.
 * Others cover sharing, back handling by launch count, signal updates while paused and resumed,
 * the connectivity receiver's lifetime and the connection checks in AppUtils. The shown percentage
 * is the RSSI plus 100, plus the boost's gain when boosted.
 */
package com.priletix.wifi.booster.easy.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric's WifiManager records the app's enable and disable calls, so isWifiEnabled shows
	 * the toggling.
	 */
	private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

	static ActivityController<MainActivity> start(int rssi) {
		// Connecting before setup makes the first reading see the signal.
		AppLauncher.connectWifi(rssi);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void boost(MainActivity activity) {
		AppLauncher.tap(activity, "boostbtn");
		// 4000 ms covers a whole boost or revert, its dialog and the redraw included.
		AppLauncher.waitMs(4000);
	}

	private static int percent(CharSequence text) {
		// Strips + and % so both "+33" and "73%" parse as numbers.
		return Integer.parseInt(text.toString().replaceAll("[+%]", ""));
	}

	@Test
	public void startShowsTheSignalAsAPercentage() {
		// -60 + 100 gives 40%.
		assertEquals("40%", start(-60).get().speedText.getText().toString());
	}

	@Test
	public void boostRunsTheStepsTogglesWifiAndShowsTheBoostedState() {
		MainActivity activity = start(-60).get();
		AppLauncher.tap(activity, "boostbtn");
		// The tap disables Wi-Fi at once, before any step runs.
		assertFalse(wifi.isWifiEnabled());
		List<String> messages = new ArrayList<>();
		// Running one task at a time catches every step message; the 2000-task cap ends the loop
		// if the dialog never closes.
		for (int task = 0; task < 2000 && activity.progressDialog.isShowing(); task++) {
			String message = shadowOf(activity.progressDialog).getMessage().toString();
			if (!messages.contains(message)) {
				messages.add(message);
			}
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(Arrays.asList("Initializing...", "Estimating wifi coverage...", "Reduceing wifi interference...",
				"Changing wireless channel...", "Improving DHCP...", "Increasing antenna strength...", "Boosting wifi signal...",
				"Saving device properties...", "Reconnecting, please wait..."), messages);
		// Progress ends at 180, and Wi-Fi is back on by the time the dialog closes.
		assertEquals(180, activity.progressDialog.getProgress());
		assertTrue(wifi.isWifiEnabled());
		// The boosted look is drawn within 500 ms after the dialog closes.
		AppLauncher.waitMs(500);
		assertEquals("Revert", activity.boostButton.getText().toString());
		assertEquals(context.getString(R.string.speed_boost_after), activity.speedIncreasedIntro.getText().toString());
		assertEquals(context.getColor(R.color.after_boosted), activity.speedText.getCurrentTextColor());
		assertEquals(View.VISIBLE, activity.boostedPlusValue.getVisibility());
		assertTrue(activity.boostedPlusValue.getText().toString().startsWith("+"));
		// The shown percentage is the base 40 plus the added value, e.g. +33 gives 73%.
		assertEquals(40 + percent(activity.boostedPlusValue.getText()), percent(activity.speedText.getText()));
		assertTrue(percent(activity.speedText.getText()) > 40);
		// The rate prompt has not been dismissed, so boosting shows no offer wall.
		assertEquals(0, AppLauncher.offerWallsShown());
	}

	@Test
	public void boostWithoutWifiOnlyToastsAndWithDontShowAgainShowsTheOfferWallFirst() {
		// No connectWifi here, so the device has no Wi-Fi.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppLauncher.tap(activity, "boostbtn");
		assertEquals("You need to connect Wi-Fi firstly.", ShadowToast.getTextOfLatestToast());
		assertNull(AppLauncher.showingDialog());

		// Once the rate prompt is dismissed, a boost opens the offer wall before its progress
		// dialog.
		AppUtils.setPrefTrue(context, "dontshowagain");
		AppLauncher.connectWifi(-60);
		AppLauncher.tap(activity, "boostbtn");
		assertEquals(1, AppLauncher.offerWallsShown());
		assertTrue(activity.progressDialog.isShowing());
	}

	@Test
	public void revertRestoresTheScreenThenPromptsForARatingOnce() {
		MainActivity activity = start(-60).get();
		boost(activity);
		// A tap while boosted reverts instead of boosting.
		AppLauncher.tap(activity, "boostbtn");
		assertEquals("Reverting Changes...", shadowOf(activity.progressDialog).getMessage().toString());
		AppLauncher.waitMs(4000);
		assertEquals("Boost", activity.boostButton.getText().toString());
		assertEquals(View.INVISIBLE, activity.boostedPlusValue.getVisibility());
		assertEquals(context.getColor(R.color.before_boosted), activity.speedText.getCurrentTextColor());
		assertEquals("40%", activity.speedText.getText().toString());
		// The first revert asks for a rating in place of the offer wall.
		AlertDialog rate = (AlertDialog) AppLauncher.showingDialog();
		assertEquals("Revert successfully! Please help us. Give us 5 stars. Thank you!", shadowOf(rate).getMessage().toString());
		assertEquals(0, AppLauncher.offerWallsShown());

		AppLauncher.press("Sure");
		assertFalse(rate.isShowing());
		// Sure both opens the store page and stops the prompt for good.
		assertTrue(AppUtils.isDontShowAgain(context));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.priletix.wifi.booster.easy.connect", market.getDataString());

		// With the prompt gone, the boost and the revert each show an offer wall, two in all.
		boost(activity);
		AppLauncher.tap(activity, "boostbtn");
		AppLauncher.waitMs(4000);
		assertNull(AppLauncher.showingDialog());
		assertEquals(2, AppLauncher.offerWallsShown());
	}

	@Test
	public void ratePromptNoClosesItForGood() {
		MainActivity activity = start(-60).get();
		// showRateDialog returns true when it shows the prompt and false when it does not.
		assertTrue(AppUtils.showRateDialog(activity, "Revert successfully! "));
		// No opens nothing but sets the same flag as Sure, so the next call shows nothing.
		AppLauncher.press("No");
		assertNull(AppLauncher.showingDialog());
		assertTrue(AppUtils.isDontShowAgain(context));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(AppUtils.showRateDialog(activity, "Revert successfully! "));
	}

	@Test
	public void connectAndDisconnectTurnWifiOnAndOff() {
		MainActivity activity = start(-60).get();
		AppLauncher.tap(activity, "btn_disconnect");
		assertFalse(wifi.isWifiEnabled());
		AppLauncher.tap(activity, "btn_connect");
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void shareOffersTheStoreLinkInAChooser() {
		MainActivity activity = start(-60).get();
		AppLauncher.tap(activity, "btn_share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(context.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.priletix.wifi.booster.easy.connect"));
	}

	@Test
	public void topAppsShowsTheOfferWall() {
		AppLauncher.tap(start(-60).get(), "btn_topapps");
		assertEquals(1, AppLauncher.offerWallsShown());
	}

	@Test
	public void backShowsTheOfferWallAtEvenLaunchesFromTheFourthElseGoesHome() {
		// Each launch increments open_count, so a stored 3 makes this launch the fourth.
		AppUtils.setPrefInt(context, "open_count", 3);
		MainActivity fourth = start(-60).get();
		assertEquals(4, AppUtils.getPrefInt(context, "open_count"));
		// At an even count from 4, back shows the offer wall and still goes to the home screen.
		fourth.onBackPressed();
		assertEquals(1, AppLauncher.offerWallsShown());
		assertTrue(shadowOf(fourth).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// The fifth launch is odd, so back only goes home and the wall count stays at 1.
		MainActivity fifth = Robolectric.buildActivity(MainActivity.class).setup().get();
		fifth.onBackPressed();
		assertEquals(1, AppLauncher.offerWallsShown());
		assertTrue(shadowOf(fifth).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void leavingStopsTheSignalUpdatesAndReturningRedrawsAndRestartsThem() {
		ActivityController<MainActivity> controller = start(-60);
		MainActivity activity = controller.get();
		boost(activity);
		String shown = activity.speedText.getText().toString();
		// Pausing must set the flag back to true.
		AdManager.launchAllowed = false;
		controller.pause();
		assertTrue(AdManager.launchAllowed);
		// A stronger signal while paused is not shown, because the updates have stopped.
		AppLauncher.connectWifi(-50);
		AppLauncher.waitMs(1000);
		assertEquals(shown, activity.speedText.getText().toString());
		// Resuming redraws the boosted state from the new -50 reading, whose base is 50; the check
		// below needs a gain of at least 30 on top.
		controller.resume();
		AppLauncher.waitMs(0);
		assertEquals("Revert", activity.boostButton.getText().toString());
		assertEquals(View.VISIBLE, activity.boostedPlusValue.getVisibility());
		assertTrue(percent(activity.speedText.getText()) >= 80);
		// At -10 the base is 90, so once the updates have restarted they show at least 90% within
		// 500 ms.
		AppLauncher.connectWifi(-10);
		AppLauncher.waitMs(500);
		assertTrue(percent(activity.speedText.getText()) >= 90);
	}

	@Test
	public void networkChangeReceiverLivesWithTheScreen() {
		ActivityController<MainActivity> controller = start(-60);
		// Exactly one connectivity receiver is registered while the screen lives, and a broadcast
		// to it runs without error.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppLauncher.waitMs(0);
		// Destroying the screen unregisters the receiver.
		controller.destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
	}

	@Test
	public void boostedSignalFollowsTheBandsOfItsStrength() {
		MainActivity activity = start(-60).get();
		// Setting the flag directly skips the boost run, so each reading is drawn as boosted.
		activity.boosted = true;
		// rssi, then the least and the most that boosting adds
		int[][] bands = { { -97, 1, 1 }, { -80, 40, 47 }, { -60, 30, 37 }, { -35, 20, 27 }, { -25, 10, 17 },
				{ -15, 5, 9 }, { -5, 0, 5 } };
		// Each reading's total is RSSI + 100 + gain: at -80 the base 20 and a gain of 40 to 47
		// give 60 to 67%, and at -97 the base 3 and a gain of 1 give 4%.
		for (int[] band : bands) {
			AppLauncher.connectWifi(band[0]);
			AppLauncher.waitMs(500);
			int added = percent(activity.boostedPlusValue.getText());
			assertTrue(band[0] + " added " + added, added >= band[1] && added <= band[2]);
			assertEquals(band[0] + 100 + added, percent(activity.speedText.getText()));
		}
	}

	private void setNetwork(int type, NetworkInfo.State state) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
				ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	@Test
	public void networkTypeChecksWifiBeforeMobileAndCountsConnectingAsUp() {
		// Wi-Fi that is still connecting already counts as connected.
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
		setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		assertTrue(AppUtils.isWifiConnected(context));
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		assertFalse(AppUtils.isWifiConnected(context));
		// With Wi-Fi down, the mobile network still makes a network available, and a connecting
		// one counts as well.
		assertTrue(AppUtils.isNetworkAvailable(context));
		setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING);
		assertTrue(AppUtils.isNetworkAvailable(context));
		// With both down, no network is available.
		setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertFalse(AppUtils.isNetworkAvailable(context));
		// With no network the rate prompt stays away and the offer wall stands in for it.
		assertFalse(AppUtils.showRateDialog(Robolectric.buildActivity(MainActivity.class).setup().get(), ""));
	}
}
