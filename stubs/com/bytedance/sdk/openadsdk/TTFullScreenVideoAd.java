/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: the
 * members that PangleAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adsdkstub.BlankAd;

public final class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAdShow is posted and no video plays, so onVideoComplete and onAdClose never come,
     * unlike in the Pangle SDK.
     */
    public void showFullScreenVideoAd(Activity activity) {
        BlankAd.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }
}
