/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the members that
 * GdtAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import adsdkstub.BlankAd;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        BlankAd.load(posId, () -> listener.onError(new AdError(BlankAd.NO_AD, "no ad")), () -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Only show and expose are posted, so onReward, onVideoComplete and onADClose never come,
     * unlike in the GDT SDK.
     */
    public void showAD(Activity activity) {
        BlankAd.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
    }
}
