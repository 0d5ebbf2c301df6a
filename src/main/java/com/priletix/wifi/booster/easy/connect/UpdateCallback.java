/*
 * Registered by the AdManager constructor. A non-null JSON object sets "umeng_updated" to true
 * before calling showPromo, which needs that preference to proceed.
 */
package com.priletix.wifi.booster.easy.connect;

import org.json.JSONObject;

final class UpdateCallback
    implements com.umeng.a.b.a
{

    final AdManager owner;

    UpdateCallback(AdManager adManager)
    {
        owner = adManager;
    }

    @Override
    public final void a(JSONObject jsonobject)
    {
        if (jsonobject != null)
        {
            AppUtils.setPrefTrue(owner.activity, "umeng_updated");
            owner.showPromo();
        }
    }
}
