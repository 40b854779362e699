/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: the
 * members that PangleAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
    }

    /**
     * Null until init.
     */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
