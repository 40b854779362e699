/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the members that
 * BaiduAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdShow(JSONObject info);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
