/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the members that
 * GdtAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adsdkstub.BlankAd;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * No countdown runs, so onADTick and onADDismissed never come, unlike the GDT SDK's splash.
     */
    public void fetchAndShowIn(ViewGroup container) {
        BlankAd.load(posId, () -> listener.onNoAD(new AdError(BlankAd.NO_AD, "no ad")), () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            container.addView(BlankAd.view(container.getContext(), () -> {
                listener.onADPresent();
                listener.onADExposure();
            }));
        });
    }
}
