/*
 * Dialog that ShowDialogTask shows for the "moreapp" promotion. onCreate inflates the enter_dialog
 * layout and routes both image buttons to onClick. The ad button dismisses the dialog and calls
 * openMoreApps, while the close button only dismisses it. Views with any other id are ignored.
 */
package com.priletix.wifi.booster.easy.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

final class PromoDialog extends AlertDialog
    implements android.view.View.OnClickListener
{

    private Context context;
    final AdManager owner;

    public PromoDialog(AdManager adManager, Context context)
    {
        super(context, R.style.enter_dialog);
        owner = adManager;
        this.context = context;
    }

    /**
     * Back only closes the dialog. It never calls openMoreApps.
     */
    @Override
    public final void onBackPressed()
    {
        if (isShowing())
        {
            dismiss();
        }
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        // Listed first, but a switch jumps to the matching case, so only unknown ids return here.
        default:
            return;

        case R.id.ad_btn:
            if (isShowing())
            {
                dismiss();
            }
            owner.openMoreApps();
            return;

        // Falls through to the shared dismiss below the switch.
        case R.id.close_btn:
            break;
        }
        if (isShowing())
        {
            dismiss();
            return;
        } else
        {
            return;
        }
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        RelativeLayout relativelayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.enter_dialog, null);
        setContentView(relativelayout);
        ImageButton adButton = (ImageButton)relativelayout.findViewById(R.id.ad_btn);
        ImageButton closeButton = (ImageButton)relativelayout.findViewById(R.id.close_btn);
        adButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
