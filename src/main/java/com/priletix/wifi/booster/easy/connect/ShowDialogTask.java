/*
 * Runnable that showPromo posts so the PromoDialog is created and shown on the handler's thread.
 */
package com.priletix.wifi.booster.easy.connect;

final class ShowDialogTask
    implements Runnable
{

    final AdManager owner;

    ShowDialogTask(AdManager adManager)
    {
        owner =adManager;
    }

    @Override
    public final void run()
    {
        (new PromoDialog(owner, owner.activity)).show();
    }
}
