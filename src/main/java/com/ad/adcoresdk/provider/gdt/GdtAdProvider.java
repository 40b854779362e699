/*
 * Loads interstitial, splash, banner and reward video ads through the imported unified ad SDK and
 * passes each ad's lifecycle to an AdCallback, logging request, show and click events via
 * EventTracker. Each load method checks its slot ID in the AdInfo config. When the ID is null, or
 * the SDK reports no ad, the request goes to AdManager.dispatchAd while AdManager's queue is not
 * empty, and otherwise the callback gets onFailed. Ad objects live in fields, so a new
 * interstitial or banner load tears down the previous one and showRewardVideo plays what
 * loadRewardVideo loaded. Interstitials are shown as soon as they arrive, splash ads are fetched
 * and shown in the given container, and banners are added to the container before loading.
 */
package com.ad.adcoresdk.provider.gdt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.EventTracker;
import com.ad.adcoresdk.manager.model.AdConfig;
import com.ad.adcoresdk.manager.model.AdInfo;
import com.ad.adcoresdk.provider.AdCallback;
import com.ad.adcoresdk.provider.AdProvider;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class GdtAdProvider implements AdProvider {
    private AdInfo config = null;
    private UnifiedBannerView bannerView;
    private UnifiedInterstitialAD interstitialAd;
    private RewardVideoAD rewardVideoAd;
    private SplashAD splashAd;
    private AdConfig settings;
    private Context context = null;

    /**
     * Copied from config once so the constructor can initialise the SDK with it.
     */
    private String sdkId = null;

    /**
     * Initialises the SDK with the app ID before this provider builds any ad object.
     */
    public GdtAdProvider(Context context, AdInfo config) {
        this.context = context;
        this.config = config;
        this.sdkId = this.config.getSdkId();
        GDTADManager.getInstance().initWith(context, sdkId);
        settings = AdManager.getInstance().config;
    }


    /**
     * Plays the loaded reward video in the given activity; does nothing until loadRewardVideo has
     * created rewardVideoAd.
     */
    @Override
    public final void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD(activity);
        }
    }

    @Override
    public final void loadInterstitial(
            final Activity activity, final AdCallback callback){

        EventTracker.trackEvent("pop_req");
        // The previous interstitial is closed, destroyed and cleared before the slot check, so
        // even a call that falls back or fails leaves the field null.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Type 1 marks an interstitial in dispatchAd calls; no container or size is needed.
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
        interstitialAd = new UnifiedInterstitialAD(activity, config.getPopId(), new UnifiedInterstitialADListener() {
            // The ad is shown as soon as it is received, before onReady reaches the caller, so the
            // caller does not choose when it appears.
            public void onADReceive() {
                interstitialAd.show();
                if (callback != null) {
                    callback.onReady();
                }
            }

            public void onNoAD(AdError error) {
                // Closed and destroyed before either the fallback or the failure report.
                interstitialAd.close();
                interstitialAd.destroy();
                if (!AdManager.getInstance().isQueueEmpty()) {
                    AdManager.getInstance().dispatchAd(1, activity, callback, null, 0, 0);
                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }

            public void onADExposure() {
                EventTracker.trackEventFormatted(config.getSdkName(), "pop", "show");
            }

            public void onADClicked() {
                EventTracker.trackEventFormatted(config.getSdkName(), "pop", "click");
            }

            public void onADClosed() {
                if (callback != null) {
                    callback.onClosed();
                }
            }

            public void onADOpened() {
            }

            public void onADLeftApplication() {
            }

            @Override
            public void onVideoCached() {
            }
        });
        // Video interstitials autoplay muted, and the play policy is derived from the option's
        // autoplay policy and the current network.
        VideoOption option = new VideoOption.Builder().
                setAutoPlayMuted(true).
                build();
        interstitialAd.setVideoOption(option);
        interstitialAd.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), this.context));
        interstitialAd.loadAD();
    }

    /**
     * Maps an autoplay policy to a play policy: ALWAYS gives AUTO, NEVER gives MANUAL, WIFI gives
     * AUTO only while a Wi-Fi network is connected and MANUAL otherwise, and any other value gives
     * UNKNOWN.
     */
    static int getVideoPlayPolicy(int policy, Context context) {
        switch (policy) {
            case VideoOption.AutoPlayPolicy.ALWAYS:
                return VideoOption.VideoPlayPolicy.AUTO;
            case VideoOption.AutoPlayPolicy.WIFI:
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                assert connectivityManager != null;
                // A null result, as on a device without Wi-Fi, counts as not connected.
                NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return (info != null && info.isConnected()) ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL;
            case VideoOption.AutoPlayPolicy.NEVER:
                return VideoOption.VideoPlayPolicy.MANUAL;
            default:
                return VideoOption.VideoPlayPolicy.UNKNOWN;
        }
    }


    /**
     * Builds the splash with the open slot ID, then fetches and shows it inside the container in
     * one step; readiness is reported from onADLoaded.
     */
    @Override
    public final void loadSplash(
            final Activity activity, final AdCallback callback,
            ViewGroup container) {
        EventTracker.trackEvent("open_req");
        // Type 3 marks a splash, and the container is passed so the fallback can use it.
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
        splashAd = new SplashAD(activity, config.getOpenId(), new SplashADListener() {
            public void onADDismissed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            // Unlike the interstitial and banner paths, the splash object is not destroyed before
            // falling back.
            public void onNoAD(AdError adError) {
                if (!AdManager.getInstance().isQueueEmpty()) {
                    AdManager.getInstance().dispatchAd(3, activity, callback, container, 0, 0);
                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }

            public void onADPresent() {
            }

            public void onADClicked() {
                EventTracker.trackEventFormatted(config.getSdkName(), "open", "click");
            }

            public void onADTick(long millisUntilFinished) {
            }

            // Show is tracked on exposure; onADPresent tracks nothing.
            public void onADExposure() {
                EventTracker.trackEventFormatted(config.getSdkName(), "open", "show");
            }

            public void onADLoaded(long expireTimestamp) {
                if (callback != null) {
                    callback.onReady();
                }
            }
        });
        splashAd.fetchAndShowIn(container);
    }

    /**
     * width and height are only forwarded to dispatchAd; the banner itself fills the container's
     * width and wraps its height.
     */
    @Override
    public final void loadBanner(
            final Activity activity,
            final AdCallback callback,
            ViewGroup container,
            final int width,
            final int height) {

        EventTracker.trackEvent("banner_req");
        // The old banner is removed and destroyed first, even if this call then falls back or
        // fails.
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        // Type 2 marks a banner and carries the caller's container and size.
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

        bannerView = new UnifiedBannerView(activity, config.getBanId(), new UnifiedBannerADListener() {

            // With queued entries the failed banner is destroyed before the same container and
            // size are passed on; with none, it is left in place and onFailed is reported.
            public void onNoAD(AdError error) {
                if (!AdManager.getInstance().isQueueEmpty()) {
                    bannerView.destroy();
                    AdManager.getInstance().dispatchAd(2, activity, callback, container, width, height);
                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }

            public void onADReceive() {
                if (callback != null) callback.onReady();
            }

            public void onADExposure() {
                EventTracker.trackEventFormatted(config.getSdkName(), "banner", "show");
            }

            public void onADClosed() {
                if (callback != null) callback.onClosed();
            }

            public void onADClicked() {
                EventTracker.trackEventFormatted(config.getSdkName(), "banner", "click");
            }

            public void onADLeftApplication() {
            }

            public void onADOpenOverlay() {
            }

            public void onADCloseOverlay() {
            }
        });
        // Sets the SDK's automatic refresh interval to 30 before the view is attached and loaded.
        bannerView.setRefresh(30);
        // Added to the container before loading, so a banner that fails stays attached until a
        // later loadBanner removes it.
        container.addView(bannerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerView.loadAD();
    }

    /**
     * Only loads the ad; the caller plays it later with showRewardVideo, after onReady has come
     * from onADLoad.
     */
    @Override
    public final void loadRewardVideo(final Activity activity, final AdCallback callback) {
        EventTracker.trackEvent("sp_req");
        if (config.getSpId() == null && !AdManager.getInstance().isQueueEmpty()) {
            // Type 4 marks a reward video.
            AdManager.getInstance().dispatchAd(4, activity, callback, null, 0, 0);
            return;
        }
        if (config.getSpId() == null && AdManager.getInstance().isQueueEmpty()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // Built with the provider's context rather than the activity, which is used here only for
        // the fallback and later for showing.
        rewardVideoAd = new RewardVideoAD(context, config.getSpId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (callback != null) {
                    callback.onReady();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                EventTracker.trackEventFormatted(config.getSdkName(), "sp", "show");
            }

            @Override
            public void onADExpose() {
            }

            // Reward, video completion and caching events are not passed to the callback; only
            // load, close and errors are.
            @Override
            public void onReward() {
            }

            @Override
            public void onADClick() {
                EventTracker.trackEventFormatted(config.getSdkName(), "sp", "click");
            }

            @Override
            public void onVideoComplete() {
            }

            public void onADClose() {
                if (callback != null) {
                    callback.onClosed();
                }
            }

            public void onError(AdError adError) {
                // Errors fall back with type 4 while AdManager's queue has entries, and otherwise
                // report onFailed.
                if (!AdManager.getInstance().isQueueEmpty()) {
                    AdManager.getInstance().dispatchAd(4, activity, callback, null, 0, 0);
                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }
        }, false);
        rewardVideoAd.loadAD();
    }
}
