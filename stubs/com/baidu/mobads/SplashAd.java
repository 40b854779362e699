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

    /**
     * No countdown runs, so onAdDismissed never comes, unlike the Baidu SDK's splash.
     */
    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        BlankAd.load(adPlaceId, () -> listener.onAdFailed("no ad"), () -> {
            view = BlankAd.view(context, listener::onAdPresent);
            container.addView(view);
        });
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
