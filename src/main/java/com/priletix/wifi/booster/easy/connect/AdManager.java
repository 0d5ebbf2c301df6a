/*
 * Runs the app's ad and cross-promotion flow. The constructor starts MobileCore with the
 * offer-wall unit and registers an UpdateCallback, which sets the "umeng_updated" preference and
 * calls showPromo. showPromo runs once until allowLaunch re-arms it. It may open the offer wall,
 * post a PromoDialog, or post a small dialog for the next promo app, with dialogs going through
 * the supplied Handler. Apps already offered are tracked as a ';'-joined list under the
 * "AlreadyShowedApp" preference, which ConfirmClickListener and DismissClickListener also append
 * to.
 */
package com.priletix.wifi.booster.easy.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;
import com.umeng.a.a_2;

import java.util.ArrayList;

public final class AdManager
{

    /**
     * Static, so every AdManager shares it. showPromo clears it before doing anything else.
     */
    public static boolean launchAllowed = true;
    /**
     * Static list that loadNextPromoApp replaces on every call. It holds at most five entries.
     */
    public static ArrayList<PromoApp> promoApps = new ArrayList<PromoApp>();
    /**
     * UpdateCallback sets a preference with this same name to true. showPromo returns at once
     * until it is set.
     */
    private final String updatedKey;
    private int state;
    private boolean offerWallShowing;
    String keyPart1;
    String keyPart2;
    String keyPart3;
    String keyPart4;
    String keyPart5;
    String keyPart6;
    String keyPart7;
    String keyPart8;
    String keyPart9;
    String keyPart10;
    String keyPart11;
    String keyPart12;
    String keyPart13;
    String keyPart14;
    String keyPart15;
    /**
     * Used to post dialogs. When it is null, showPromo still updates preferences and may open the
     * offer wall, but shows no dialog.
     */
    private Handler handler;
    private boolean dialogPending;
    /**
     * Set by ShowBuilderTask when it creates the small promo dialog. Both click listeners dismiss
     * the dialog through this field.
     */
    AlertDialog dialog;
    Activity activity;

    public AdManager(Activity activity, Handler handler)
    {
        updatedKey = "umeng_updated";
        state = -1;
        offerWallShowing = false;
        keyPart1 = "YOUR-MOBILECORE-DEV-HASH";
		keyPart2 = "";
		keyPart3 = "";
		keyPart4 = "";
		keyPart5 = "";
		keyPart6 = "";
		keyPart7 = "";
		keyPart8 = "";
		keyPart9 = "";
		keyPart10 = "";
		keyPart11 = "";
		keyPart12 = "";
		keyPart13 = "";
		keyPart14 = "";
		keyPart15 = "";
        this.handler = null;
        dialogPending = false;
        dialog = null;
        this.activity = activity;
        state = -1;
        // The activity and handler are stored before the SDK calls below, so the callback
        // registered last can reach them when it calls showPromo.
        this.handler = handler;
        // The MobileCore developer hash is assembled from its parts.
        String key = new StringBuilder(String.valueOf(keyPart1)).append(keyPart2).append(keyPart3).append(keyPart4).append(keyPart5).append(keyPart6).append(keyPart7)
                .append(keyPart8).append(keyPart9).append(keyPart10).append(keyPart11).append(keyPart12).append(keyPart13).append(keyPart14).append(keyPart15).toString();
        MobileCore.init(this.activity, key, LOG_TYPE.PRODUCTION, AD_UNITS.OFFERWALL);
        a_2.c(this.activity);
        // The UpdateCallback keeps this instance and calls showPromo on it only for a non-null
        // JSON object.
        a_2.a(new UpdateCallback(this));
    }

    public static void allowLaunch()
    {
        launchAllowed = true;
    }

    public static void prepare()
    {
    }

    /**
     * Reads the values for keys "begin0" to "begin4" through a_2.a and splits each one on ';' as
     * package;title;message. For example, "p;t;m" gives packageName p, title t and message m. An
     * entry is dropped if it has fewer than three fields, an empty package, or an installed
     * package. Returns the first remaining app not listed in "AlreadyShowedApp", or null if there
     * is none.
     */
    private PromoApp loadNextPromoApp()
    {
        PromoApp nextApp = null;
        ArrayList<PromoApp> loadedApps = new ArrayList<PromoApp>();
        int i = 0;
        String entry;
        PromoApp promoapp;
        do
        {
            if (i >= 5)
            {
                break;
            }
            entry = a_2.a(activity, (new StringBuilder("begin")).append(i).toString());
            // split drops trailing empty strings, so "a;b;" yields two fields and the entry is
            // skipped.
            String fields[] = entry.split(";");
            if (fields != null && fields.length >= 3 && !fields[0].equals("") && !AppUtils.isPackageInstalled(activity, fields[0]))
            {
                promoapp = new PromoApp(this);
                promoapp.packageName = fields[0];
                promoapp.title = fields[1];
                promoapp.message = fields[2];
                loadedApps.add(promoapp);
            }
            i++;
        } while (true);
        // The static list is swapped only after all five reads finish, so it never holds a partial
        // set.
        promoApps.clear();
        promoApps.addAll(loadedApps);
        String shownApps = AppUtils.getPrefString(activity, "AlreadyShowedApp", "");
        for (i = 0; i < promoApps.size(); i++)
        {
            promoapp = promoApps.get(i);
            // contains is a substring test on the joined list, so a package whose name appears
            // inside an already-shown name also counts as shown.
            if (!shownApps.contains(promoapp.packageName) && !AppUtils.isPackageInstalled(activity, promoapp.packageName))
            {
                nextApp = promoapp;
                break;
            }
        }

        return nextApp;
    }

    /**
     * No callback is passed, so closing this wall does not lead to goHome. SDK exceptions are
     * printed and swallowed.
     */
    public final void showOfferWall()
    {
        try
        {
            MobileCore.showOfferWall(activity, null);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * "ad1" and "ad2" both map to "mcore" and open the wall with OfferWallCallback, which goes
     * home when the SDK confirms. Any other name leaves source empty and ends in goHome.
     */
    public final void showAd(String adName)
    {
        boolean wallShown = false;
        String source = "";
        if (adName.equals("ad1"))
        {
            source = "mcore";
        } else
        if (adName.equals("ad2"))
        {
            source = "mcore";
        }
        if (offerWallShowing || !AppUtils.isNetworkAvailable(activity))
        {
            goHome();
            return;
        }
        if (source.equals("-") || source.equals(";"))
        {
            goHome();
        }
        // Stays true until resetOfferWallFlag is called. While it is true, later calls only go to
        // the home screen.
        offerWallShowing = true;
        if (source.contains("mcore"))
        {
            try
            {
                MobileCore.showOfferWall(activity, new OfferWallCallback(this));
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // Set even when the SDK call throws, so a failed wall does not reach goHome below.
            wallShown = true;
        }
        if (!wallShown)
        {
            goHome();
        }
    }

    /**
     * Brings up the launcher. The current activity is not finished.
     */
    public final void goHome()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }

    public final void resetOfferWallFlag()
    {
        offerWallShowing = false;
    }

    public final void showMobileCore()
    {
        String source = "mcore";
        if (source.contains("mcore"))
        {
            showOfferWall();
        }
    }

    /**
     * The value read through a_2.a for "enterad" is matched by substring. "mcore" opens the offer
     * wall, "dialog" posts a PromoDialog for the "moreapp" package, and "myad" posts a small
     * dialog for the next promo app. A single value such as "mcore;myad" triggers more than one of
     * these.
     */
    public final void showPromo()
    {
        if (!AppUtils.getPrefBoolean(activity, updatedKey))
        {
            return;
        }
        if (!launchAllowed)
        {
            return;
        }
        launchAllowed = false;
        String enterAd = a_2.a(activity, "enterad");
        if (enterAd == null)
        {
            enterAd = "";
        }
        // A null or empty value falls back to "mcore", so by default only the offer wall appears.
        if (enterAd.equals(""))
        {
            enterAd = "mcore";
        }
        if (enterAd.contains("mcore"))
        {
            showOfferWall();
        }
        String shownApps = AppUtils.getPrefString(activity, "AlreadyShowedApp", "");
        String moreApp;
        PromoApp promoapp;
        moreApp = a_2.a(activity, "moreapp");
        if (enterAd.contains("dialog") && moreApp != null && !AppUtils.isPackageInstalled(activity, moreApp) && !shownApps.contains(moreApp))
        {
            shownApps = AppUtils.getPrefString(activity, "AlreadyShowedApp", "");
            // The package is recorded before the dialog is posted, so it is counted as shown even
            // if the dialog never appears.
            AppUtils.setPrefString(activity, "AlreadyShowedApp", (new StringBuilder(String.valueOf(shownApps))).append(";").append(moreApp).toString());
            if (handler != null)
            {
                handler.post(new ShowDialogTask(this));
            }
        }
        // Runs even without "myad", because it also refreshes the static promoApps list.
        promoapp = loadNextPromoApp();
        if (!enterAd.contains("myad") || promoapp == null || handler == null)
        {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.enter_smalldialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        ((TextView)view.findViewById(R.id.ad_description)).setText(promoapp.message);
        if (promoapp.packageName.equals("com.example.tv.remote.control"))
        {
            ((ImageView)view.findViewById(R.id.ad_image)).setImageResource(R.drawable.icon_remote);
        }
        if (promoapp.packageName.equals("com.priletix.wifi.booster.easy.connect"))
        {
            ((ImageView)view.findViewById(R.id.ad_image)).setImageResource(R.drawable.icon_wifibooster);
        }
        builder.setTitle(promoapp.title);
        // The negative "Continue" button records the app and opens its store page. The positive
        // "No" button only records it.
        builder.setNegativeButton("Continue", new ConfirmClickListener(this, promoapp));
        builder.setPositiveButton("No", new DismissClickListener(this, promoapp));
        if (handler != null)
        {
            // ShowBuilderTask creates and shows the dialog later on the handler's thread.
            handler.post(new ShowBuilderTask(this, builder));
        }
        return;
    }

    public final void openMoreApps()
    {
        String moreApp = a_2.a(activity, "moreapp");
        if (moreApp == null || moreApp.equals(""))
        {
            moreApp = "default";
        }
        if (moreApp.startsWith("com."))
        {
            if (AppUtils.isPackageInstalled(activity, moreApp))
            {
                AppUtils.openPublisherSearch(activity);
                return;
            } else
            {
                AppUtils.openMarketPage(activity, moreApp);
                return;
            }
        }
        if (moreApp.equals("default"))
        {
            AppUtils.openPublisherSearch(activity);
            return;
        } else
        {
            AppUtils.openPublisherPage(activity, moreApp);
            return;
        }
    }
}
