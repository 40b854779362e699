/*
 * Holds the shared ad state: the context, the fetched configuration, one provider for each
 * configured SDK, and a queue of entries to try in order. `context` must be set before
 * `setConfig`, because `setConfig` passes it to each provider it builds; `setConfig` also picks
 * `sourceAdInfo`, and `showAd` does nothing while that is null. `showAd` refills the queue from
 * the config's entry list. `dispatchAd` then takes entries off the front one at a time, skips any
 * with no provider, and asks the provider to load the ad kind chosen by `type`. Status codes reach
 * `handler` through `sendMessage` when one is set.
 */
package com.ad.adcoresdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.ad.adcoresdk.manager.model.AdConfig;
import com.ad.adcoresdk.manager.model.AdInfo;
import com.ad.adcoresdk.provider.AdCallback;
import com.ad.adcoresdk.provider.AdProvider;
import com.ad.adcoresdk.provider.AdSdk;
import com.ad.adcoresdk.provider.baidu.BaiduAdProvider;
import com.ad.adcoresdk.provider.gdt.GdtAdProvider;
import com.ad.adcoresdk.provider.pangle.PangleAdProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter management is the center of ad fill
 * 广告填充的中心
 */
public final class AdManager {
    //#region 变量
    private static AdManager instance = new AdManager();

    /**
     * Context
     * 上下文
     */
    public Context context;
    /**
     * Adapter set
     * 适配器集合
     */
    Map<AdSdk, AdProvider> adapters = new HashMap<>();

    /**
     * Start config
     * 启动配置
     */
    public AdConfig config;

    /**
     * Ad resource
     * 广告资源
     */
    AdInfo sourceAdInfo;

    /**
     * Waiting for the ad
     * 等待展示的广告
     */
    List<AdInfo> pendingAds = new ArrayList<>();

    /**
     * Event handling
     * 事件处理
     */
    public Handler handler = null;
    /**
     * The queue entry most recently taken by `dispatchAd`. It stays set after the provider's load
     * call returns.
     */
    public AdInfo currentAdInfo;
    //#endregion

    private AdManager() {
    }

    /**
     * The instance is created eagerly when the class loads, so every caller shares the same
     * fields.
     */
    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Get ad provider
     * 获取广告提供者
     *
     * @param sdkName SDK name
     * @return ad provider
     * 广告提供者
     */
    public final AdProvider getAdapter(String sdkName) {
        // The name is mapped to an `AdSdk` first. A name with no matching `AdSdk` gives null
        // without touching the map, and so does an SDK that `setConfig` never registered.
        AdSdk sdk = AdSdk.getSdk(sdkName);
        if (sdk != null) {
            return adapters.get(sdk);
        }
        return null;
    }

    /**
     * With no handler set, status codes such as 100 and 101 from `NetworkHandler` are dropped.
     */
    public final void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    //#region 显示广告
    public final void showAd(int type, Activity activity, AdCallback callback, ViewGroup container, int screenWidth) {
        // Without a source entry (no config yet, or `sdkSource` matched no entry), nothing is
        // shown and the callback is never called.
        if (sourceAdInfo == null) {
            return;
        }
        // Clearing first makes each call start again at the first configured entry, whatever an
        // earlier call left in the queue.
        pendingAds.clear();
        pendingAds.addAll(config.getAdInfos());
        // The first dispatch always passes channel 0.
        dispatchAd(type, activity, callback, container, screenWidth, 0);
    }

    public final void dispatchAd(int type, Activity activity, AdCallback callback, ViewGroup container, int screenWidth, int channelId) {
        // An empty queue returns without calling back.
        if (isQueueEmpty()) {
            return;
        }

        // Removing old views leaves the container empty before the next provider loads into it.
        if (container != null) {
            container.removeAllViews();
        }
        // Taking from the front uses entries in config order. For example, with entries [csj,
        // ylh], csj is tried first and the next dispatch takes ylh.
        currentAdInfo = pendingAds.remove(0);
        AdProvider provider = getAdapter(currentAdInfo.getSdkName());
        // An entry with no provider is passed over like a failed load.
        if (provider == null) {
            // Recursion repeats with the same arguments until a provider is found or the queue
            // runs out; in the second case `onFailed` fires once.
            if (!isQueueEmpty()) {
                dispatchAd(type, activity, callback, container, screenWidth, channelId);
            } else if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // Type 1 is interstitial, 2 is banner (the only kind given width and channel), 3 is splash
        // and 4 is rewarded video. Any other value uses up the entry and loads nothing.
        switch (type) {
            case 1:
                provider.loadInterstitial(activity, callback);
                break;
            case 2:
                provider.loadBanner(activity, callback, container, screenWidth, channelId);
                break;
            case 3:
                provider.loadSplash(activity, callback, container);
                break;
            case 4:
                provider.loadRewardVideo(activity, callback);
                break;
            default:
                break;
        }
    }
    //#endregion

    //#region 启动配置
    public final void setConfig(AdConfig config) {
        this.config = config;

        if (this.config != null) {

            // Only three SDKs are registered, each keyed by its own `getSdk()`. The map is not
            // cleared here, so a provider from an earlier config stays if the new config lacks
            // that SDK.
            AdInfo adInfoCsj = this.config.getAdInfo(AdSdk.CSJ);
            if (adInfoCsj != null) {
                PangleAdProvider provider = new PangleAdProvider(context, adInfoCsj);
                adapters.put(adInfoCsj.getSdk(), provider);
            }
            AdInfo adInfoYlh = this.config.getAdInfo(AdSdk.YLH);
            if (adInfoYlh != null) {
                GdtAdProvider provider = new GdtAdProvider(context, adInfoYlh);
                adapters.put(adInfoYlh.getSdk(), provider);
            }
            AdInfo adInfoBqt = this.config.getAdInfo(AdSdk.BQT);
            if (adInfoBqt != null) {
                BaiduAdProvider provider = new BaiduAdProvider(context, adInfoBqt);
                adapters.put(adInfoBqt.getSdk(), provider);
            }
            // `sourceAdInfo` is the entry whose name matches `sdkSource`, or null when none
            // matches.
            sourceAdInfo = this.config.getAdInfo(this.config.getSdkSource());
        }
    }

    public final boolean isConfigured() {
        return config != null;
    }
    //#endregion

    //#region 队列操作

    public final boolean isQueueEmpty() {
        // True before the first `showAd` and after `dispatchAd` has used up every entry.
        return pendingAds.size() == 0;
    }
    //#endregion
}
