package com.priletix.wifi.booster.easy.connect;

import android.content.DialogInterface;
import android.graphics.Color;

final class ShowBuilderTask
    implements Runnable
{

    final AdManager owner;
    private final android.app.AlertDialog.Builder builder;

    ShowBuilderTask(AdManager adManager, android.app.AlertDialog.Builder builder)
    {
        owner = adManager;
        this.builder = builder;
    }

    @Override
    public final void run()
    {
        // Stored on the owner so both click listeners can dismiss it.
        owner.dialog = builder.create();
        owner.dialog.show();
        // The negative button is "Continue". It exists only after show(), and it is tinted blue
        // by multiplication.
        owner.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.MULTIPLY);
    }
}
