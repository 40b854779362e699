/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the members that
 * BaiduAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import adsdkstub.BlankAd;

public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // A destroyed ad loads no more
        if (destroyed) {
            return;
        }
        BlankAd.load(adPlaceId, () -> listener.onAdFailed("no ad"), () -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Only onAdPresent is posted and no ad is shown, so onAdDismissed never comes, unlike in the
     * Baidu SDK.
     */
    public void showAd(Activity activity) {
        BlankAd.post(listener::onAdPresent);
    }

    public void destroy() {
        destroyed = true;
    }
}
