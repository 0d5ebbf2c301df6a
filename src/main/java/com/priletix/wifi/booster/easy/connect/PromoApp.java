/*
 * Holds one promo entry, parsed by loadNextPromoApp from a package;title;message string.
 */
package com.priletix.wifi.booster.easy.connect;

public final class PromoApp
{

    public String packageName;
    public String title;
    public String message;
    final AdManager owner;

    public PromoApp(AdManager adManager)
    {
        owner = adManager;
    }
}
