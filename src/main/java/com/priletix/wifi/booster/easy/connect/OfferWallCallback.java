/*
 * Passed by showAd to the MobileCore offer wall. Whatever confirmation type arrives, it sends the
 * user to the home screen.
 */
package com.priletix.wifi.booster.easy.connect;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.CallbackResponse.TYPE;

final class OfferWallCallback
    implements CallbackResponse
{

    final AdManager owner;

    OfferWallCallback(AdManager adManager)
    {
        owner = adManager;
    }

    @Override
    public final void onConfirmation(TYPE type)
    {
        owner.goHome();
    }
}
