/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the members that
 * BaiduAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adsdkstub.BlankAd;

/**
 * Loads and shows its ad in the container once it is built.
 */
public class SplashAd {
    private View view;
    private boolean destroyed;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        BlankAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (BlankAd.hasNoAd(adPlaceId)) {
                listener.onAdFailed("no ad");
            } else {
                view = BlankAd.view(context, listener::onAdPresent);
                container.addView(view);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
