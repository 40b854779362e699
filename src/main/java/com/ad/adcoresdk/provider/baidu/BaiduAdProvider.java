/*
 * Loads interstitial, splash, banner and reward video ads through the imported ad SDK, reports
 * their progress to an AdCallback and logs request, show and click events via EventTracker. Each
 * load method first checks its slot ID in the AdInfo config. When the ID is null, or when the SDK
 * later reports a failure, the request goes to AdManager.dispatchAd if AdManager's queue is not
 * empty, and otherwise the callback gets onFailed. The type codes passed to dispatchAd are 1 for
 * interstitial, 2 for banner, 3 for splash and 4 for reward video. Ad objects are kept in fields,
 * so a later load can destroy the previous one and showRewardVideo can play what loadRewardVideo
 * prepared.
 */
package com.ad.adcoresdk.provider.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.EventTracker;
import com.ad.adcoresdk.manager.UiHandler;
import com.ad.adcoresdk.manager.model.AdConfig;
import com.ad.adcoresdk.manager.model.AdInfo;
import com.ad.adcoresdk.provider.AdCallback;
import com.ad.adcoresdk.provider.AdProvider;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.MobadsPermissionSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

import org.json.JSONObject;

public final class BaiduAdProvider implements AdProvider {

    /**
     * Set by loadRewardVideo and read by showRewardVideo, so it stays null, and show does nothing,
     * until a reward video request has been built.
     */
    private RewardVideoAd rewardVideoAd;
    InterstitialAd interstitialAd;
    SplashAd splashAd;
    AdView bannerView;
    /**
     * Supplies the SDK app ID, the slot ID for each format (a null slot ID sends that format
     * straight to the fallback) and the SDK name used in tracked events.
     */
    AdInfo config;
    private AdConfig settings;
    private Context context;

    /**
     * Sets the SDK's device-ID and app-list permission flags and its app ID through static calls
     * on SDK classes, before this provider creates any ad object.
     */
    public BaiduAdProvider(Context context, AdInfo config) {
        this.context = context;
        this.config = config;
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        AdView.setAppSid(context, this.config.getSdkId());
        settings = AdManager.getInstance().config;
    }

    /**
     * Plays the ad last built by loadRewardVideo and ignores the activity argument; before any
     * such load the call does nothing.
     */
    @Override
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    @Override
    public void loadInterstitial(
            final Activity activity, final AdCallback callback){
        EventTracker.trackEvent("pop_req");
        // The previous interstitial is destroyed even when this call then falls back or fails.
        if (interstitialAd!=null){
            interstitialAd.destroy();
        }
        // With no interstitial slot ID the request is passed on while AdManager still has queued
        // entries (type 1, no container, zero size); otherwise failure is reported just below.
        if (config.getPopId() == null && !AdManager.getInstance().isQueueEmpty()) {
            AdManager.getInstance().dispatchAd(1, activity, callback, null, 0, 0);
            return;
        }
        if (config.getPopId() == null && AdManager.getInstance().isQueueEmpty()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        interstitialAd = new InterstitialAd(activity, config.getPopId());
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.i("InterstitialAd", "onAdReady");
                // When the listener fires, the ad is shown at once if the SDK says it is ready, or
                // loaded again if not; onReady reaches the caller in both cases.
                if (interstitialAd.isAdReady()) {
                    interstitialAd.showAd(activity);
                } else {
                    interstitialAd.loadAd();
                }
                if (callback != null) {
                    callback.onReady();
                }
            }

            @Override
            public void onAdPresent() {
                EventTracker.trackEventFormatted(config.getSdkName(), "pop", "show");
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                EventTracker.trackEventFormatted(config.getSdkName(), "pop", "click");
            }

            @Override
            public void onAdFailed(String reason) {
                // A load failure goes to the fallback when the queue has entries and only
                // otherwise to onFailed; the ad object is destroyed in both cases, after the
                // dispatch.
                if (!AdManager.getInstance().isQueueEmpty()){
                    AdManager.getInstance().dispatchAd(1, activity, callback, null, 0, 0);
                }else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
                interstitialAd.destroy();
            }

            @Override
            public void onAdDismissed() {
                if (callback != null) {
                    callback.onClosed();
                }
            }
        });
        // After the load starts, a task posted to the main thread loads again if the ad is still
        // not ready when that task runs.
        interstitialAd.loadAd();
        UiHandler.postToMain(()-> {if (!interstitialAd.isAdReady()){
            interstitialAd.loadAd();
        }
        });
    }

    @Override
    public void loadSplash(
            final Activity activity, final AdCallback callback, ViewGroup container) {
        EventTracker.trackEvent("open_req");
        // Type 3 carries the caller's container, so the fallback receives the same view to place a
        // splash in.
        if (config.getOpenId() == null && !AdManager.getInstance().isQueueEmpty()) {
            AdManager.getInstance().dispatchAd(3, activity, callback, container, 0, 0);
            return;
        }
        if (config.getOpenId() == null && AdManager.getInstance().isQueueEmpty()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // Construction with the container and open slot ID is the only request step; no separate
        // load or show call follows.
        splashAd = new SplashAd(activity, container, new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // The failed splash is destroyed only when falling back; with an empty queue it is
                // kept and onFailed is reported.
                if (!AdManager.getInstance().isQueueEmpty()) {
                    splashAd.destroy();
                    AdManager.getInstance().dispatchAd(3, activity, callback, container, 0, 0);
                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onAdPresent() {
                EventTracker.trackEventFormatted(config.getSdkName(), "open", "show");
            }

            @Override
            public void onAdClick() {
                EventTracker.trackEventFormatted(config.getSdkName(), "open", "click");
            }
        }, config.getOpenId(), true);
    }

    /**
     * The width and height arguments are only forwarded to dispatchAd; this provider sizes its own
     * banner from the screen.
     */
    @Override
    public void loadBanner(
            final Activity activity,
            final AdCallback callback,
            ViewGroup container,
            int width,
            int height) {

        EventTracker.trackEvent("banner_req");
        if (config.getBanId() == null && !AdManager.getInstance().isQueueEmpty()) {
            AdManager.getInstance().dispatchAd(2, activity, callback, container, width, height);
            return;
        }
        if (config.getBanId() == null && AdManager.getInstance().isQueueEmpty()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // The container is cleared first, so only this banner remains in it, and the old banner
        // is destroyed.
        container.removeAllViews();
        if (bannerView != null) {
            bannerView.destroy();
        }
        // The new view replaces bannerView before it loads, so the next loadBanner call destroys
        // it.
        AdView adView = new AdView(activity, config.getBanId());
        bannerView = adView;
        adView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
                Log.i("bannerAd", "onAdReady");
                if (callback != null) {
                    callback.onReady();
                }
            }

            public void onAdFailed(String reason) {
                Log.i("bannerAd", "onAdFailed reason=" + reason);
                // On failure with queued entries this view is destroyed and the same container,
                // width and height go to dispatchAd.
                if (!AdManager.getInstance().isQueueEmpty()){
                    adView.destroy();
                    AdManager.getInstance().dispatchAd(2, activity, callback, container, width, height);
                    return;
                }
                if (callback != null) {
                    callback.onFailed();
                }
            }

            public void onAdClick(JSONObject json) {
                EventTracker.trackEventFormatted(config.getSdkName(), "banner", "click");
            }

            public void onAdShow(JSONObject json) {
                Log.i("bannerAd", "show");
                EventTracker.trackEventFormatted(config.getSdkName(), "banner", "show");
            }
            @Override
            public void onAdSwitch() {
            }

            @Override
            public void onAdClose(JSONObject json) {
            }
        });
        // The banner width is the display's shorter side, so it is the same in both orientations;
        // for example a 1080 by 2340 display gives 1080.
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        int adWidth = Math.min(dm.widthPixels, dm.heightPixels);
        // The height keeps the 20:8 ratio to adWidth, in integer math, so 1080 gives 432.
        int adHeight = adWidth * 8 / 20;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
        // The top-alignment rule takes effect only if the container is a RelativeLayout, which
        // reads these params.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(adView, params);
    }

    /**
     * Only loads the ad; playing it is left to a later showRewardVideo call, which depends on this
     * method having set rewardVideoAd.
     */
    @Override
    public void loadRewardVideo(
            final Activity activity, final AdCallback callback) {
        EventTracker.trackEvent("sp_req");
        if (config.getSpId() == null && !AdManager.getInstance().isQueueEmpty()) {
            AdManager.getInstance().dispatchAd(4, activity, callback, null, 0, 0);
            return;
        }
        if (config.getSpId() == null && AdManager.getInstance().isQueueEmpty()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        rewardVideoAd = new RewardVideoAd(activity, config.getSpId(),
                new RewardVideoAd.RewardVideoAdListener() {

                    public void onAdShow() {
                        EventTracker.trackEventFormatted(config.getSdkName(), "sp", "show");
                    }
                    // playScale is ignored, so every close is reported as onClosed, however much
                    // of the video played.
                    public void onAdClose(float playScale) {
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }

                    public void onVideoDownloadFailed() {
                    }

                    public void onAdFailed(String reason) {
                        if (!AdManager.getInstance().isQueueEmpty()) {
                            AdManager.getInstance().dispatchAd(4, activity, callback, null, 0, 0);
                        } else {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    }

                    public void onAdClick() {
                        EventTracker.trackEventFormatted(config.getSdkName(), "sp", "click");
                    }

                    @Override
                    public void playCompletion() {
                    }

                    // Readiness is reported only when the video download succeeds; a failed
                    // download reports nothing to the callback.
                    @Override
                    public void onVideoDownloadSuccess() {
                        if (callback != null) {
                            callback.onReady();
                        }
                    }
                });
        rewardVideoAd.load();
    }
}
