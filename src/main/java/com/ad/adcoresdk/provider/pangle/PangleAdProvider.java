/*
 * Adapts the Pangle (TTAdSdk) ad SDK to the AdProvider interface, serving popup, splash, banner
 * and full-screen video ads. The constructor initializes the SDK at most once per process through
 * AdSdkState.initialized, then builds the TTAdNative that every load uses. Each load method first
 * logs a request event. It then either requests from Pangle with the slot id held in the AdInfo
 * config, passes the request to AdManager.dispatchAd when that id is null but the manager's queue
 * has entries, or reports onFailed. Pangle load errors fall back to the queue in the same way.
 * Results reach the caller through AdCallback, and loadRewardVideo must deliver an ad before
 * showRewardVideo can play it.
 */
package com.ad.adcoresdk.provider.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.EventTracker;
import com.ad.adcoresdk.manager.model.AdInfo;
import com.ad.adcoresdk.provider.AdCallback;
import com.ad.adcoresdk.provider.AdProvider;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

public final class PangleAdProvider implements AdProvider {
    /**
     * Kept from the last full-screen load so showRewardVideo can play it later. It is null until
     * an ad arrives.
     */
    TTFullScreenVideoAd fullScreenAd;
    /**
     * Most recent express ad, shared by loadInterstitial and loadBanner; whichever load delivers
     * last overwrites it.
     */
    TTNativeExpressAd expressAd;
    /**
     * Supplies the slot ids that pick each load's branch and the sdk name used when logging show
     * and click events; set by the constructor.
     */
    AdInfo config;
    /**
     * Read by loadInterstitial to get the display density for the popup size.
     */
    private Context context;
    /**
     * Created once per provider after SDK init and used for every load request.
     */
    private TTAdNative adNative;

    /**
     * Initializes the Pangle SDK only if no earlier provider in this process has done so, so the
     * first provider's app id and settings stay in force and later providers reuse that setup. It
     * then creates the TTAdNative for this context and keeps adInfo as config.
     */
    public PangleAdProvider(Context context, AdInfo adInfo) {
        this.context = context;

        String appId = adInfo.getSdkId();
        if (!AdSdkState.initialized) {
            // The app id is adInfo.getSdkId(); every other builder setting is fixed.
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).useTextureView(true).appName("WIFI\u589e\u5f3a\u6781\u901f\u7248").titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(false).directDownloadNetworkType(new int[]{4, 3}).supportMultiProcess(true).needClearTaskReset().build());
            // Set only after init returns, so if init throws, the flag stays false and the next
            // constructor calls init again.
            AdSdkState.initialized = true;
        }

        if (AdSdkState.initialized) {
            this.adNative = TTAdSdk.getAdManager().createAdNative(context);
            this.config = adInfo;
            return;
        } else {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
    }

    /**
     * Does nothing until loadRewardVideo has delivered an ad.
     */
    @Override
    public final void showRewardVideo(Activity activity) {
        TTFullScreenVideoAd ad = this.fullScreenAd;
        if (ad != null) {
            ad.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Requests one Pangle popup express ad and shows it over activity once it renders. A non-null
     * pop id loads from Pangle. A null id with a non-empty AdManager queue passes the request on
     * as dispatchAd type 1, with no container and zero size. A null id with an empty queue reports
     * onFailed at once.
     */
    @Override
    public final void loadInterstitial(Activity activity, AdCallback callback) {
        // Logged before any branch, so requests that are passed on or that fail are counted too.
        EventTracker.trackEvent("pop_req");
        if (config.getPopId() != null || AdManager.getInstance().isQueueEmpty()) {
            // Reached with a non-null id, or with a null id and an empty queue; in the second case
            // this test is false and the else reports onFailed.
            if(config.getPopId() != null || !AdManager.getInstance().isQueueEmpty()) {
                // Both sides are 800 pixels converted to dp and rounded: density 2.0 gives 800 /
                // 2.0 + 0.5 = 400.5, cast to 400; density 2.75 gives 291.4, cast to 291.
                AdSlot slot = new AdSlot.Builder().setCodeId(config.getPopId()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize((int) (800 / context.getResources().getDisplayMetrics().density + 0.5F), (int) (800 / context.getResources().getDisplayMetrics().density + 0.5F)).build();
                adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public final void onError(int code, String message) {
                        // A Pangle load error sends the same request to the next queued source
                        // when there is one, and otherwise ends with onFailed.
                        if (!AdManager.getInstance().isQueueEmpty()) {
                            AdManager.getInstance().dispatchAd(1, activity, callback, null, 0, 0);
                        } else {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    }

                    @Override
                    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty list ends the request here with no callback to the
                        // caller.
                        if (ads != null && ads.size() != 0) {
                            // Kept apart from the shared field, which a banner load may replace
                            // before this popup renders.
                            TTNativeExpressAd popupAd = ads.get(0);
                            // Also stored in the shared expressAd field, which the next banner or
                            // popup load overwrites.
                            expressAd = popupAd;
                            expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                @Override
                                public final void onAdClicked(View view, int type) {
                                    EventTracker.trackEventFormatted(config.getSdkName(), "pop", "click");
                                }

                                @Override
                                public final void onAdShow(View view, int type) {
                                    EventTracker.trackEventFormatted(config.getSdkName(), "pop", "show");
                                }

                                @Override
                                public final void onRenderFail(View view, String msg, int code) {
                                    if (callback != null) {
                                        callback.onFailed();
                                    }
                                }

                                @Override
                                public final void onRenderSuccess(View view, float width, float height) {
                                    // Showing waits for a successful render; a render failure
                                    // reports onFailed instead and does not try the queue.
                                    popupAd.showInteractionExpressAd(activity);
                                }

                                @Override
                                public final void onAdDismiss() {
                                    // Closing the popup is reported as onClosed.
                                    if (callback != null) {
                                        callback.onClosed();
                                    }
                                }
                            });
                            // Starts rendering, which ends in onRenderSuccess or onRenderFail
                            // above.
                            expressAd.render();
                        }
                    }
                });
            } else if (callback != null) {
                // No pop id and nothing queued, so the request fails at once.
                callback.onFailed();
            }
        } else {
            // No pop id but a source is queued, so the popup request goes to AdManager.
            AdManager.getInstance().dispatchAd(1, activity, callback, null, 0, 0);
        }
    }


    /**
     * Loads a Pangle splash ad and, when viewGroup is given, swaps its contents for the splash
     * view.
     */
    @Override
    public final void loadSplash(Activity activity, AdCallback callback, ViewGroup viewGroup) {
        EventTracker.trackEvent("open_req");
        // Same three-way split as loadInterstitial, keyed on the open id. Type 3 is the code passed for
        // splash requests.
        if (config.getOpenId() != null || AdManager.getInstance().isQueueEmpty()) {
            if(config.getOpenId() != null || !AdManager.getInstance().isQueueEmpty()) {
                // Requests a 1080 by 1920 image for the splash slot.
                AdSlot slot = new AdSlot.Builder().setCodeId(config.getOpenId()).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).build();
                // The 3000 passed after the listener is the load timeout in milliseconds; if it
                // runs out, onTimeout fires instead of onError.
                adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                            @Override
                            @MainThread
                            public final void onError(int code, String msg) {
                                if (!AdManager.getInstance().isQueueEmpty()) {
                                    // viewGroup is passed on so the fallback source can fill the
                                    // same container.
                                    AdManager.getInstance().dispatchAd(3, activity, callback, viewGroup, 0, 0);
                                } else {
                                    if (callback != null) {
                                        callback.onFailed();
                                    }
                                }
                            }

                            @Override
                            @MainThread
                            public final void onSplashAdLoad(TTSplashAd ad) {
                                // A null ad ends the request with no callback.
                                if (ad == null) {
                                    return;
                                }
                                View splashView = ad.getSplashView();
                                // With both a view and a container, the splash is attached
                                // directly and onReady is not called; otherwise onReady is the
                                // only signal and the view is attached nowhere.
                                if (splashView != null && viewGroup != null) {
                                    viewGroup.removeAllViews();
                                    viewGroup.addView(splashView);
                                } else {
                                    if (callback != null) {
                                        callback.onReady();
                                    }
                                }
                                // Click and show are logged under the sdk name with the open kind;
                                // a skip reports onShow and onAdTimeOver reports onFailed.
                                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public final void onAdClicked(View view, int type) {
                                        EventTracker.trackEventFormatted(config.getSdkName(), "open", "click");
                                    }

                                    @Override
                                    public final void onAdShow(View view, int type) {
                                        EventTracker.trackEventFormatted(config.getSdkName(), "open", "show");
                                    }

                                    @Override
                                    public final void onAdSkip() {
                                        if (callback != null) {
                                            callback.onShow();
                                        }
                                    }

                                    @Override
                                    public final void onAdTimeOver() {
                                        if (callback != null) {
                                            callback.onFailed();
                                        }
                                    }
                                });
                                // Only ads whose interaction type is 4 get a download listener;
                                // its callbacks call no AdCallback method.
                                if(ad.getInteractionType() == 4) {
                                    ad.setDownloadListener(new TTAppDownloadListener() {
                                        boolean downloadActive = false;

                                        @Override
                                        public final void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                                            if(!this.downloadActive) {
                                                this.downloadActive = true;
                                            }
                                        }

                                        @Override
                                        public final void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                                        }

                                        @Override
                                        public final void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                                        }

                                        @Override
                                        public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                        }

                                        @Override
                                        public final void onInstalled(String fileName, String appName) {
                                        }

                                        @Override
                                        public final void onIdle() {
                                        }
                                    });
                                }
                            }

                            @Override
                            @MainThread
                            public final void onTimeout() {
                                // A load timeout reports onFailed directly and, unlike onError,
                                // does not try the AdManager queue.
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }
                        }, 3000);
            } else if (callback != null) {
                callback.onFailed();
            }
        } else {
            // Passed on with viewGroup so the next source can use the same container.
            AdManager.getInstance().dispatchAd(3, activity, callback, viewGroup, 0, 0);
        }
    }

    /**
     * Loads a Pangle banner express ad of the given width and height, and puts its rendered view
     * in viewGroup.
     */
    @Override
    public final void loadBanner(Activity activity, AdCallback callback, ViewGroup viewGroup, int width, int height) {
        EventTracker.trackEvent("banner_req");
        // The container is cleared before any branch, so the old banner is gone even when this
        // call fails or is passed on; viewGroup must not be null.
        viewGroup.removeAllViews();
        // Same three-way split as loadInterstitial, keyed on the banner id. Type 2 is the code passed
        // for banner requests, and width and height go with it.
        if (config.getBanId() != null || AdManager.getInstance().isQueueEmpty()) {
            if(config.getBanId() != null || !AdManager.getInstance().isQueueEmpty()) {
                // width and height are passed unchanged as the express view's accepted size.
                AdSlot slot = new AdSlot.Builder().setCodeId(config.getBanId()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(width, height).build();
                adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public final void onError(int code, String message) {
                        if(!AdManager.getInstance().isQueueEmpty()) {
                            // The fallback keeps the container and size so the next source fills
                            // the same slot.
                            AdManager.getInstance().dispatchAd(2, activity, callback, viewGroup, width, height);
                        } else if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads != null && ads.size() != 0) {
                            // Overwrites the shared field, replacing any popup ad stored there.
                            expressAd = ads.get(0);
                            // Asks the SDK to rotate the banner every 30000 ms, which is every 30
                            // seconds.
                            expressAd.setSlideIntervalTime(30000);
                            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public final void onAdClicked(View view, int type) {
                                    EventTracker.trackEventFormatted(config.getSdkName(), "banner", "click");
                                }

                                @Override
                                public final void onAdShow(View view, int type) {
                                    EventTracker.trackEventFormatted(config.getSdkName(), "banner", "show");
                                }

                                @Override
                                public final void onRenderFail(View view, String msg, int code) {
                                    if(callback != null) {
                                        callback.onFailed();
                                    }
                                }

                                @Override
                                public final void onRenderSuccess(View view, float width, float height) {
                                    // onReady fires before the rendered view replaces the
                                    // container's contents.
                                    if (callback != null) {
                                        callback.onReady();
                                    }

                                    viewGroup.removeAllViews();
                                    viewGroup.addView(view);
                                }
                            });

                            // Rendering leads to onRenderSuccess or onRenderFail above; the
                            // download listener below is attached only after this call.
                            expressAd.render();

                            // Ads whose interaction type is not 4 get no download listener.
                            if(expressAd.getInteractionType() != 4) {
                                return;
                            }

                            // Every download callback here is empty.
                            expressAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public final void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                                }

                                @Override
                                public final void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                                }

                                @Override
                                public final void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                                }

                                @Override
                                public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                }

                                @Override
                                public final void onInstalled(String fileName, String appName) {
                                }

                                @Override
                                public final void onIdle() {
                                }
                            });
                        }
                    }
                });
            } else if (callback != null) {
                callback.onFailed();
            }
        } else {
            // 未配置横幅广告位ID，转交给队列中的其他广告源
            AdManager.getInstance().dispatchAd(2, activity, callback, viewGroup, width, height);
        }
    }

    /**
     * Loads a Pangle full-screen video ad and keeps it in fullScreenAd for showRewardVideo; the ad
     * is not shown here.
     */
    @Override
    public final void loadRewardVideo(Activity activity, AdCallback callback) {
        // Counted on every call, including requests that are passed on or that fail.
        EventTracker.trackEvent("sp_req");
        // Same three-way split as loadInterstitial, keyed on the sp id. Type 4 is the code passed for
        // full-screen requests.
        if (config.getSpId() != null || AdManager.getInstance().isQueueEmpty()) {
            if(config.getSpId() != null || !AdManager.getInstance().isQueueEmpty()) {
                // Requests a 1080 by 1920 image with orientation 1 for the sp slot.
                AdSlot slot = new AdSlot.Builder().setCodeId(config.getSpId())
                        .setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(1).build();
                adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public final void onError(int code, String message) {
                        if(!AdManager.getInstance().isQueueEmpty()) {
                            // The request is passed on with no container and zero size.
                            AdManager.getInstance().dispatchAd(4, activity, callback, null, 0, 0);
                        } else if(callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The ad is stored before onReady, so a showRewardVideo call made from
                        // inside onReady already finds it.
                        fullScreenAd = ad;
                        callback.onReady();
                        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public final void onAdShow() {
                                EventTracker.trackEventFormatted(config.getSdkName(), "sp", "show");
                            }

                            @Override
                            public final void onAdVideoBarClick() {
                                EventTracker.trackEventFormatted(config.getSdkName(), "sp", "click");
                            }

                            @Override
                            public final void onAdClose() {
                                // Closing the video reports onClosed; skipping it reports onShow.
                                callback.onClosed();
                            }

                            // Finishing the video triggers no callback.
                            @Override
                            public final void onVideoComplete() {
                            }

                            @Override
                            public final void onSkippedVideo() {
                                if (callback != null) {
                                    callback.onShow();
                                }
                            }
                        });
                    }

                    // Caching triggers nothing; onReady was already sent when the ad loaded.
                    @Override
                    public final void onFullScreenVideoCached() {
                    }
                });
            } else if (callback != null) {
                // No sp id and nothing queued, so the request fails at once.
                callback.onFailed();
            }
        } else {
            AdManager.getInstance().dispatchAd(4, activity, callback, null, 0, 0);
        }
    }
}
