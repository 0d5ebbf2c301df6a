/*
 * Static helpers for the ad code: preference access, Play Store intents, network checks and a
 * rate-the-app dialog. Every preference helper uses the same private "__" SharedPreferences file,
 * so the setters write exactly what the getters read back. isWifiConnected and isNetworkAvailable
 * are both derived from getNetworkType's codes. The rate dialog is held in the static rateDialog
 * so its two listeners can dismiss it. Both listeners set "dontshowagain", which makes later
 * showRateDialog calls return false.
 */
package com.priletix.wifi.booster.easy.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Random;

public final class AppUtils
{

    static AlertDialog rateDialog = null;
    static Random random = new Random();
    /**
     * Replaced by loadAppInfo. Until that runs, this field and packageName keep their initial
     * literals, so openOwnMarketPage needs loadAppInfo to have run first.
     */
    public static String appName = "YOUR-APP-NAME";
    public static String packageName = "YOUR-PACKAGE-NAME";

    
	/**
	 * Returns defValue when the key is absent. A key stored with a non-String type makes getString
	 * throw ClassCastException.
	 */
	public static String getPrefString(Context context, String key, String defValue)
	{
			SharedPreferences settings = context.getSharedPreferences("__", Context.MODE_PRIVATE);
			if(settings.contains(key))
					return settings.getString(key, defValue);
			else
					return defValue;
	}
    
    public static void loadAppInfo(Activity activity)
    {
        appName = activity.getResources().getString(R.string.app_name);
        packageName = activity.getPackageName();
    }

    public static void openOwnMarketPage(Context context)
    {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((new StringBuilder("market://details?id=")).append(packageName).toString())));
    }

    public static void openPublisherPage(Context context, String publisher)
    {
        // The publisher is appended unencoded.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((new StringBuilder("market://search?q=pub:")).append(publisher).toString())));
    }

    public static void setPrefInt(Context context, String key, int value)
    {
        android.content.SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread. Its success result is ignored.
        editor.commit();
    }

    /**
     * Returns true only when the dialog was actually shown. It returns false if "dontshowagain" is
     * set or no network is up. A null prefix is rendered as "null" by String.valueOf.
     */
    public static boolean showRateDialog(Activity activity, String prefix)
    {
        boolean flag;
        if (isDontShowAgain(activity))
        {
            flag = false;
        } else
        if (!isNetworkAvailable(activity))
        {
            flag = false;
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("");
            // prefix is prepended directly, so any separating space has to be part of prefix.
            builder.setMessage((new StringBuilder(String.valueOf(prefix))).append("Please help us. Give us 5 stars. Thank you!").toString());
            // "No" maps to NeverShowListener and "Sure" to RateClickListener. Both set
            // "dontshowagain".
            builder.setPositiveButton("No", new NeverShowListener(activity));
            builder.setNegativeButton("Sure", new RateClickListener(activity));
            rateDialog = builder.create();
            // Taps outside do not close it. The back key can still cancel it.
            rateDialog.setCanceledOnTouchOutside(false);
            rateDialog.show();
            // The negative button is "Sure", and it is reachable only after show().
            rateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.MULTIPLY);
            flag = true;
        }
        return flag;
    }

    public static void openPublisherSearch(Context context)
    {
        // Searches a fixed publisher name instead of a caller's value. openMoreApps falls back to
        // this.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((new StringBuilder("market://search?q=pub:")).append("Sample Studio").toString())));
    }

    public static void openMarketPage(Context context, String appPackage)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse((new StringBuilder("market://details?id=")).append(appPackage).toString()));
        context.startActivity(intent);
    }

    public static void setPrefString(Context context, String key, String value)
    {
        android.content.SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean isDontShowAgain(Context context)
    {
        // An absent key reads as false, so the rate dialog is allowed until a listener sets it.
        return getPrefBoolean(context, "dontshowagain");
    }

    /**
     * Any package the PackageManager resolves counts, including this app's own package.
     */
    public static boolean isPackageInstalled(Context context, String appPackage)
    {
        PackageManager packagemanager;
        boolean flag = true;
        packagemanager = context.getPackageManager();
        try
        {
            // Activity info is also requested, but only whether the call succeeds matters.
            packagemanager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
        }
        catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * A missing key reads as 0, so callers cannot tell an absent value from a stored zero.
     */
    public static int getPrefInt(Context context, String key)
    {
        android.content.SharedPreferences sharedpreferences = context.getSharedPreferences("__", Context.MODE_PRIVATE);
        int i;
        if (sharedpreferences.contains(key))
        {
            i = sharedpreferences.getInt(key, 0);
        } else
        {
            i = 0;
        }
        return i;
    }

    /**
     * Code 1 covers both CONNECTED and CONNECTING Wi-Fi, so a link still connecting counts.
     */
    public static boolean isWifiConnected(Context context)
    {
        boolean flag;
        if (getNetworkType(context) == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public static void setPrefTrue(Context context, String key)
    {
        android.content.SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean(key, true);
        editor.commit();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        boolean flag;
        if (getNetworkType(context) != 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    // 1 = Wi-Fi, 2 = mobile, 0 = not connected
    private static int getNetworkType(Context context)
    {
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first, so when both are up the result is 1.
        NetworkInfo wifiInfo = connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo.State state;
        // getNetworkInfo returns null for a network type the device lacks, so each result is
        // checked before use.
        if (wifiInfo != null)
        {
            state = wifiInfo.getState();
            if (state == android.net.NetworkInfo.State.CONNECTED || state == android.net.NetworkInfo.State.CONNECTING)
            {
                return 1;
            }
        }
        if (mobileInfo != null)
        {
            state = mobileInfo.getState();
            if (state == android.net.NetworkInfo.State.CONNECTED || state == android.net.NetworkInfo.State.CONNECTING)
            {
                return 2;
            }
        }
        return 0;
    }

    /**
     * An absent key reads as false, which is why showPromo waits until UpdateCallback has set
     * "umeng_updated".
     */
    public static boolean getPrefBoolean(Context context, String key)
    {
        android.content.SharedPreferences sharedpreferences = context.getSharedPreferences("__", Context.MODE_PRIVATE);
        boolean flag;
        if (sharedpreferences.contains(key))
        {
            flag = sharedpreferences.getBoolean(key, false);
        } else
        {
            flag = false;
        }
        return flag;
    }

    private static android.content.SharedPreferences.Editor getPrefsEditor(Context context)
    {
        // Uses the same "__" file as the readers.
        return context.getSharedPreferences("__", Context.MODE_PRIVATE).edit();
    }

}
