/*
 * Events a provider reports about an ad request: ready, failure, show and close.
 */
package com.ad.adcoresdk.provider;

public interface AdCallback {
    void onReady();
    void onFailed();
    void onShow();
    void onClosed();
}
