/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: the
 * members that PangleAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adsdkstub.BlankAd;

public final class TTNativeExpressAd {
    /** The interaction type of every blank ad: it opens no download. */
    static final int INTERACTION_TYPE = 2;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = BlankAd.view(context, this::shown);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShow(view, INTERACTION_TYPE);
        }
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        BlankAd.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        BlankAd.post(this::shown);
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /**
     * This is empty, so banners never rotate, and the download listener below gets no events; the
     * Pangle SDK applies the interval and reports downloads.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
