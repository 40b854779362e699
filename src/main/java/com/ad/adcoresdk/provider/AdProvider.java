/*
 * Each implementation loads one ad format per call and reports through AdCallback; banners and
 * splashes go into the given container, and a reward video is loaded first, then played by
 * showRewardVideo.
 */
package com.ad.adcoresdk.provider;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad SDK behind the formats that AdManager dispatches.
 */
public interface AdProvider {
    void loadInterstitial(Activity activity, AdCallback callback);

    void loadBanner(Activity activity, AdCallback callback, ViewGroup container, int width, int height);

    void loadSplash(Activity activity, AdCallback callback, ViewGroup container);

    void loadRewardVideo(Activity activity, AdCallback callback);

    void showRewardVideo(Activity activity);
}
