package com.priletix.wifi.booster.easy.connect;

final class ShowBuilderTask
    implements Runnable
{

    final AdManager owner;
    private final android.app.AlertDialog.Builder builder;

    ShowBuilderTask(AdManager adManager, android.app.AlertDialog.Builder builder1)
    {
        owner = adManager;
        builder = builder1;
    }

    @Override
    public final void run()
    {
        // Stored on the owner so both click listeners can dismiss it.
        owner.dialog = builder.create();
        owner.dialog.show();
        // Button -2 is the negative "Continue" button. It exists only after show(), and it is
        // tinted blue by multiplication.
        owner.dialog.getButton(-2).getBackground().setColorFilter(-16776961, android.graphics.PorterDuff.Mode.MULTIPLY);
    }
}
