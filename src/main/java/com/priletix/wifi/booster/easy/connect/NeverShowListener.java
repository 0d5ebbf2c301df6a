/*
 * Handles the rate dialog's "No" button. It stores "dontshowagain" so showRateDialog returns false
 * from then on, then dismisses the shared AppUtils.rateDialog.
 */
package com.priletix.wifi.booster.easy.connect;

import android.app.Activity;
import android.content.DialogInterface;

final class NeverShowListener
    implements android.content.DialogInterface.OnClickListener
{

    private final Activity activity;

    NeverShowListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        AppUtils.setPrefTrue(activity, "dontshowagain");
        AppUtils.rateDialog.dismiss();
    }
}
