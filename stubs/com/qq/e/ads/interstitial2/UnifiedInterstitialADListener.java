/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the members that
 * GdtAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADOpened();

    void onADLeftApplication();

    void onVideoCached();
}
