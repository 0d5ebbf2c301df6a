/*
 * Handles the rate dialog's "Sure" button. It dismisses AppUtils.rateDialog, sets "dontshowagain"
 * so the dialog is not offered again, and opens this app's store page using AppUtils.packageName.
 */
package com.priletix.wifi.booster.easy.connect;

import android.app.Activity;
import android.content.DialogInterface;

final class RateClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private final Activity activity;

    RateClickListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        AppUtils.rateDialog.dismiss();
        AppUtils.setPrefTrue(activity, "dontshowagain");
        AppUtils.openOwnMarketPage(activity);
    }
}
