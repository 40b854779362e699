/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: the
 * members that PangleAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adsdkstub.BlankAd;

public final class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    /**
     * No countdown or skip button exists, so onAdSkip and onAdTimeOver are never called, unlike
     * the Pangle SDK's splash.
     */
    TTSplashAd(Context context) {
        view = BlankAd.view(context, this::shown);
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShow(view, TTNativeExpressAd.INTERACTION_TYPE);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTNativeExpressAd.INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
