/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the members that
 * GdtAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adsdkstub.BlankAd;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        BlankAd.load(posId, () -> listener.onNoAD(new AdError(BlankAd.NO_AD, "no ad")), listener::onADReceive);
    }

    public void show() {
        BlankAd.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    /**
     * This is empty, and show never reports a close, so onADClosed never comes, unlike in the GDT
     * SDK.
     */
    public void close() {
    }

    public void destroy() {
    }
}
