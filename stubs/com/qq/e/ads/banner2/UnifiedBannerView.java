/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the members that
 * GdtAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adsdkstub.BlankAd;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The period is ignored, so the banner never reloads, whereas the GDT SDK refreshes it on this
     * period.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        BlankAd.load(posId, () -> listener.onNoAD(new AdError(BlankAd.NO_AD, "no ad")), () -> {
            listener.onADReceive();
            addView(BlankAd.view(getContext(), listener::onADExposure));
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
