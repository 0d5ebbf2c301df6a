/*
 * Handles the promo dialog's "Continue" button. It dismisses the dialog that ShowBuilderTask
 * stored in the owner, appends the app's package to the ';'-joined "AlreadyShowedApp" list so
 * loadNextPromoApp skips it, and opens the app's store page.
 */
package com.priletix.wifi.booster.easy.connect;

import android.content.DialogInterface;

final class ConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AdManager owner;
    private final PromoApp app;

    ConfirmClickListener(AdManager adManager, PromoApp promoapp)
    {
        owner = adManager;
        app = promoapp;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.dialog.dismiss();
        String s = AppUtils.getPrefString(owner.activity, "AlreadyShowedApp", "");
        AppUtils.setPrefString(owner.activity, "AlreadyShowedApp", (new StringBuilder(String.valueOf(s))).append(";").append(app.packageName).toString());
        AppUtils.openMarketPage(owner.activity, app.packageName);
    }
}
