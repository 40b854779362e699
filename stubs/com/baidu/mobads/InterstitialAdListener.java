/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the members that
 * BaiduAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdFailed(String reason);

    void onAdDismissed();
}
