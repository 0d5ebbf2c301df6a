/*
 * Handles the promo dialog's "No" button. It dismisses the dialog stored by ShowBuilderTask and
 * appends the package to "AlreadyShowedApp", so loadNextPromoApp will not offer it again. Unlike
 * the "Continue" handler, it opens no store page.
 */
package com.priletix.wifi.booster.easy.connect;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AdManager owner;
    private final PromoApp app;

    DismissClickListener(AdManager adManager, PromoApp promoapp)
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
    }
}
