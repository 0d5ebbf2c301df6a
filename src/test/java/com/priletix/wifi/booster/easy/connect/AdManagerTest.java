/*
 * Tests the app's launch promotions by serving online parameters from a temporary JSON file and
 * relaunching MainActivity. launch() pauses the previous screen, which sets the static
 * AdManager.launchAllowed flag back to true. It then builds a new activity at RSSI -60 and drains
 * the main looper so the posted parameter delivery runs. The "enterad" value picks what a launch
 * shows: an offer wall (also for an empty value, counted from log lines), the AdManager dialog for
 * "moreapp", or a PromoDialog built from "beginN" entries of package;title;message. Shown packages
 * pile up in the AlreadyShowedApp preference, so each is offered only once.
 */
package com.priletix.wifi.booster.easy.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.a.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The screen launched last; launch() pauses it first, so a relaunch counts as leaving the app
	 * and coming back.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void freshProcess() {
		// The flag is static and survives from test to test; setting it true makes the first
		// launch behave like that of a new process.
		AdManager.launchAllowed = true;
	}

	@After
	public void noServer() {
		// Without the property the online-config call returns at once, so the next test starts
		// with no server.
		System.clearProperty("umeng.online.config");
	}

	/** Puts these online parameters on the "server". */
	private static void config(String json) throws IOException {
		// Each call writes a new file and points the property at it, so a later fetch reads the
		// parameters configured last.
		File file = File.createTempFile("online-config", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		System.setProperty("umeng.online.config", file.getPath());
	}

	/** Leaves the screen open, if any, and launches the app anew. */
	private MainActivity launch() {
		// Pausing sets AdManager.launchAllowed back to true, which lets the next launch show its
		// promotions.
		if (controller != null) {
			controller.pause();
		}
		controller = MainActivityTest.start(-60);
		// The parameters are posted to the main looper, so the promotions appear only once this
		// drains it.
		AppLauncher.waitMs(0);
		return controller.get();
	}

	private String shownApps() {
		return AppUtils.getPrefString(context, "AlreadyShowedApp", "");
	}

	@Test
	public void launchPromoActsOnEnteradOnceUntilTheAppIsLeft() throws IOException {
		launch();
		// No server yet: nothing arrives, so there is no offer wall and no update flag.
		assertEquals(0, AppLauncher.offerWallsShown());
		assertFalse(AppUtils.getPrefBoolean(context, "umeng_updated"));

		// An empty enterad still yields exactly one offer wall.
		config("{\"enterad\": \"\"}");
		launch();
		assertTrue(AppUtils.getPrefBoolean(context, "umeng_updated"));
		assertEquals(1, AppLauncher.offerWallsShown());
		assertFalse(AdManager.launchAllowed);
		// Dropping the controller skips the pause, so the flag stays false and the next launch
		// shows nothing new.
		controller = null;
		launch();
		assertEquals(1, AppLauncher.offerWallsShown());

		// All three kinds at once: the offer wall, the AdManager dialog for moreapp and a
		// PromoDialog from begin0.
		config("{\"enterad\": \"mcore,dialog,myad\", \"moreapp\": \"com.other.app\", \"begin0\": \"com.other.game;Game;Play it\"}");
		MainActivity activity = launch();
		assertEquals(2, AppLauncher.offerWallsShown());
		assertTrue(activity.adManager.dialog.isShowing());
		assertTrue(AppLauncher.showingDialogs().stream().anyMatch(dialog -> dialog instanceof PromoDialog));
	}

	@Test
	public void moreAppsDialogIsOfferedOnceAndItsButtonsCloseIt() throws IOException {
		config("{\"enterad\": \"dialog\", \"moreapp\": \"com.other.app\"}");
		MainActivity activity = launch();
		Dialog dialog = AppLauncher.showingDialog();
		assertTrue(dialog instanceof PromoDialog);
		// Each shown package is appended after a semicolon, so one app gives ";com.other.app".
		assertEquals(";com.other.app", shownApps());
		assertEquals(0, AppLauncher.offerWallsShown());
		AppLauncher.tap(activity, "ad_btn");
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.other.app", shadowOf(activity).getNextStartedActivity().getDataString());

		// Running the task again reshows the dialog, to check that close_btn and back each close
		// it without starting anything.
		new ShowDialogTask(activity.adManager).run();
		AppLauncher.tap(activity, "close_btn");
		assertNull(AppLauncher.showingDialog());
		new ShowDialogTask(activity.adManager).run();
		AppLauncher.showingDialog().onBackPressed();
		assertNull(AppLauncher.showingDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The package is already recorded as shown, so the relaunch offers no dialog.
		launch();
		assertNull(AppLauncher.showingDialog());
	}

	@Test
	public void promoDialogOffersEachAppOnce() throws IOException {
		config("{\"enterad\": \"myad\", \"begin0\": \"com.example.tv.remote.control;TV Remote;Control your TV\","
				+ " \"begin1\": \"com.other.game;Game;Play it\"}");
		MainActivity activity = launch();
		AlertDialog dialog = (AlertDialog) AppLauncher.showingDialog();
		assertEquals("TV Remote", shadowOf(dialog).getTitle().toString());
		assertEquals("Control your TV", ((TextView) dialog.findViewById(R.id.ad_description)).getText().toString());
		ImageView image = dialog.findViewById(R.id.ad_image);
		// The remote-control package gets the icon_remote image.
		assertEquals(R.drawable.icon_remote, shadowOf(image.getDrawable()).getCreatedFromResId());
		AppLauncher.press("Continue");
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.example.tv.remote.control",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// The next launch moves on to begin1, since begin0 is now recorded.
		activity = launch();
		dialog = (AlertDialog) AppLauncher.showingDialog();
		assertEquals("Game", shadowOf(dialog).getTitle().toString());
		// Declining opens nothing but still records the package.
		AppLauncher.press("No");
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(";com.example.tv.remote.control;com.other.game", shownApps());

		launch();
		assertNull(AppLauncher.showingDialog());
	}

	@Test
	public void promoEntriesSkipMalformedInstalledAndShownApps() throws IOException {
		AppUtils.setPrefString(context, "AlreadyShowedApp", ";com.shown.app");
		// Only begin4 qualifies: begin0 has two fields, begin1 an empty package, begin2 is this
		// app itself and begin3 is already recorded.
		config("{\"enterad\": \"myad\", \"begin0\": \"com.other.app;Two fields\", \"begin1\": \";Title;Message\","
				+ " \"begin2\": \"com.priletix.wifi.booster.easy.connect;Self;Message\", \"begin3\": \"com.shown.app;Shown;Message\","
				+ " \"begin4\": \"com.fresh.app;Fresh;Message\"}");
		launch();
		assertEquals("Fresh", shadowOf((AlertDialog) AppLauncher.showingDialog()).getTitle().toString());
	}

	@Test
	public void moreAppsOpensTheStorePageOrThePublisher() throws IOException {
		// Each row is a moreapp value and the link the more-apps button should open. Another
		// package gives its store page, this app's own package or an empty value falls back to the
		// default publisher search, and any other text is searched as a publisher.
		String[][] cases = { { "com.other.app", "market://details?id=com.other.app" },
				{ "com.priletix.wifi.booster.easy.connect", "market://search?q=pub:Sample Studio" },
				{ "", "market://search?q=pub:Sample Studio" }, { "Other Studio", "market://search?q=pub:Other Studio" } };
		MainActivity activity = launch();
		for (String[] moreApps : cases) {
			config("{\"moreapp\": \"" + moreApps[0] + "\"}");
			// Fetches the new parameters and drains the looper so they are stored before the tap.
			a_2.c(activity);
			AppLauncher.waitMs(0);
			AppLauncher.tap(activity, "btn_moreapps");
			assertEquals(moreApps[1], shadowOf(activity).getNextStartedActivity().getDataString());
		}
	}
}
