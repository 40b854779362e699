/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the members that
 * BaiduAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import adsdkstub.BlankAd;

public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    public void load() {
        BlankAd.load(adPlaceId, () -> listener.onAdFailed("no ad"), listener::onVideoDownloadSuccess);
    }

    /**
     * Only onAdShow is posted, so playCompletion and onAdClose never come, unlike in the Baidu
     * SDK.
     */
    public void show() {
        BlankAd.post(listener::onAdShow);
    }
}
