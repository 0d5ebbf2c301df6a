/*
 * Drives the main Wi-Fi screen. A button starts a boost or revert run, each a progress dialog
 * stepped by ProgressHandler that flips the boosted flag at the end, while SpeedHandler redraws a
 * signal percentage between onResume and onPause. Both handlers and the listener classes read and
 * write this activity's package-private fields (progress, boosted, the dialog, the text views,
 * random), so those fields are shared state. onCreate must run first, because it builds the
 * handler, dialog and receiver the other methods use, and it counts app opens in a preference that
 * onBackPressed reads.
 */
package com.priletix.wifi.booster.easy.connect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

	Button boostButton;
	TextView speedText;
	TextView boostedPlusValue;
	TextView speedIncreasedIntro;

	AdManager adManager;
	int progress = 0;
	boolean boosted = false;
	ProgressDialog progressDialog;
	private NetworkChangeReceiver networkReceiver;
	private SpeedHandler speedHandler;

	/**
	 * Keeps at most one refresh pending: any queued what 1 message is removed before a new one is
	 * posted after delay milliseconds. SpeedHandler calls this with 500 to keep looping, and
	 * onResume calls it with 0 to start.
	 */
	final void scheduleSpeedUpdate(int delay) {
		speedHandler.removeMessages(1);
		Message msg = speedHandler.obtainMessage(1);
		speedHandler.sendMessageDelayed(msg, delay);
	}

	private final String openCountKey = "open_count";

	/**
	 * op 1 starts a boost and op 2 a revert; any other value only clears pending steps. Both cases
	 * first clear what 0 and 1 so two runs never advance the shared progress counter at once.
	 */
	private void runBoostOrRevert(int op) {
		progressHandler.removeMessages(0);
		progressHandler.removeMessages(1);
		switch (op) {
		case 1:// boost
			// The offer wall is shown before boosting only when AppUtils.isDontShowAgain returns
			// true.
			if (AppUtils.isDontShowAgain(this))
				adManager.showOfferWall();

			progress = 0;
			progressDialog.setProgress(progress);
			progressDialog.setMessage("Initializing...");
			// Posts the first step; ProgressHandler then reposts every 10 ms until progress passes
			// 180, so a run is about 181 steps.
			progressHandler.sendMessage(progressHandler.obtainMessage(0));
			progressDialog.show();

			WifiManager wifiManager = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
			// Wi-Fi is switched off here, and ProgressHandler switches it back on once progress
			// reaches 100.
			wifiManager.setWifiEnabled(false);

			break;
		case 2:// revert
			progress = 0;
			progressDialog.setProgress(progress);
			progressDialog.setMessage("Reverting Changes...");
			// Revert uses message 1, which only advances the bar, with no status text and no Wi-Fi
			// changes.
			progressHandler.sendMessage(progressHandler.obtainMessage(1));
			progressDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns -100 when Wi-Fi is not connected. SpeedHandler adds 100, so -100 becomes 0 and an
	 * RSSI of -45 becomes 55.
	 */
	public final int getSignalStrength() {
		int signalStrengthInDBm = -100;
		if (AppUtils.isWifiConnected(this)) {
			WifiManager mainWifi = (WifiManager) getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = mainWifi.getConnectionInfo();
			signalStrengthInDBm = wifiInfo.getRssi();
		}
		return signalStrengthInDBm;
	}

	boolean paused = false;

	/**
	 * Reads the MAC address and builds the IP address of the current Wi-Fi
	 * connection; the results are not used. Called when the network state
	 * changes.
	 */
	protected final void readIpAddress() {
		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi != null && mWifi.getState() == State.CONNECTED) {
			WifiManager manager = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = manager.getConnectionInfo();
			info.getMacAddress();
			int ip = info.getIpAddress();
			// Each byte of the int becomes one dotted part, lowest byte first, so 0x0101A8C0 gives
			// 192.168.1.1.
			new StringBuilder().append(ip & 0xFF).append('.').append(
					ip >> 8 & 0xFF).append('.').append(ip >> 16 & 0xFF)
					.append('.').append(ip >> 24 & 0xFF).toString();
		}
	}

	@Override
	public void onBackPressed() {
		// openCount is how many times onCreate has run. From the fourth open on, even counts show
		// the ad instead of going home, so counts 4 and 6 show it but 5 does not. Neither branch
		// finishes this activity.
		int openCount = AppUtils.getPrefInt(this, openCountKey);
		if (openCount >= 4 && openCount % 2 == 0) {
			adManager.showAd("ad1");
		} else {
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(setIntent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.boostbtn:
			// Both runs require a connected Wi-Fi, and the boosted flag picks which one starts.
			if (!AppUtils.isWifiConnected(this)) {
				Toast.makeText(this, "You need to connect Wi-Fi firstly.",
						Toast.LENGTH_LONG).show();
			} else {
				if (boosted) {
					runBoostOrRevert(2);
				} else {
					runBoostOrRevert(1);
				}
			}
			break;
		case R.id.btn_connect: {
			WifiManager manager = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
			// Only switches the Wi-Fi radio on; no network is chosen here.
			if (!manager.isWifiEnabled()) {
				manager.setWifiEnabled(true);
			}
			break;
		}
		case R.id.btn_disconnect: {
			WifiManager manager = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
			manager.setWifiEnabled(false);
			break;
		}
		case R.id.btn_share: {
			// Plain-text share with the app name as subject and a store link built from this
			// package name, sent through a chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.appName);
			String content = "\nThis app has really boosted my WiFi speed!\n\n"
					+ "https://play.google.com/store/apps/details?id="
					+ AppUtils.packageName;
			shareIntent.putExtra(Intent.EXTRA_TEXT, content + " \n\n");
			startActivity(Intent.createChooser(shareIntent, "share"));

			break;
		}
		case R.id.btn_topapps:
			adManager.showMobileCore();
			break;
		case R.id.btn_moreapps:
			adManager.openMoreApps();
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		AppUtils.loadAppInfo(this);

		// Built on the main thread, so their messages run on the UI thread and may update views.
		speedHandler = new SpeedHandler(this);
		adManager = new AdManager(this, new Handler());
		boostButton = (Button) findViewById(R.id.boostbtn);
		speedText = (TextView)findViewById(R.id.speed);

		boostedPlusValue = (TextView) findViewById(R.id.speed_boosted_plus_value);
		speedIncreasedIntro = (TextView) findViewById(R.id.speed_increased_intro);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		// 180 matches the last step in ProgressHandler, where progress ends at 181 and the run
		// stops.
		progressDialog.setMax(180);
		// With cancelling disabled, the back key cannot close the dialog mid-run.
		progressDialog.setCancelable(false);
		progressDialog.setOnCancelListener(new CancelListener(this));

		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Paired with unregisterReceiver in onDestroy; broadcasts reach readIpAddress through
		// NetworkChangeReceiver.
		registerReceiver(networkReceiver, filter);

		int openCount = AppUtils.getPrefInt(this, openCountKey);
		AppUtils.setPrefInt(this, openCountKey, openCount + 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AdManager.prepare();
		unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;

		AdManager.allowLaunch();
		MobclickAgent.onPause(this);
		// Stops the refresh loop while hidden; onResume restarts it.
		speedHandler.removeMessages(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		adManager.resetOfferWallFlag();
		MobclickAgent.onResume(this);

		// Restores the same button, label and colour states that ProgressHandler sets when a run
		// ends.
		if (boosted) {
			boostedPlusValue.setVisibility(View.VISIBLE);
			speedIncreasedIntro.setText(getResources().getString(
					R.string.speed_boost_after));
			boostButton.setBackgroundResource(R.drawable.btn_revert);
			boostButton.setText(R.string.revert);
			speedText.setTextColor(getResources().getColor(
					R.color.after_boosted));
		} else {
			boostedPlusValue.setVisibility(View.INVISIBLE);
			speedIncreasedIntro.setText(getResources().getString(
					R.string.speed_boost_before));
			boostButton.setBackgroundResource(R.drawable.btn_accelerate);
			boostButton.setText(R.string.accelerate);
			speedText.setTextColor(getResources()
					.getColor(R.color.before_boosted));
		}
		scheduleSpeedUpdate(0);
	}

	/**
	 * Shared source of the random bonus in SpeedHandler.
	 */
	Random random = new Random();

	/**
	 * Created with the activity itself and runs the steps of both boost and revert.
	 */
	Handler progressHandler = new ProgressHandler(this);

}
