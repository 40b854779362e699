/*
 * Serializable holder for one fetched ad configuration: the per-SDK entries, the name of the
 * source SDK and a user ID. `NetworkHandler` fills and caches it, and `AdManager` reads it.
 */
package com.ad.adcoresdk.manager.model;

import com.ad.adcoresdk.provider.AdSdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration data
 * 配置数据
 */
public final class AdConfig implements Serializable {
    //#region 变量
    private static final long serialVersionUID = 3161734672329508775L;

    /**
     * Ad Information
     * 广告资源
     */
    List<AdInfo> adInfos = new ArrayList<>();

    /**
     * Ad source SDK name
     * 广告来源
     */
    private String sdkSource;

    /**
     * The user ID
     * 用户 ID
     */
    private int userId;
    //#endregion

    //region Functions
    public final AdInfo getAdInfo(String sdkName) {
        // Returns the first entry whose name equals `sdkName`. A null list, an empty list or no
        // match gives null. Every entry needs a non-null name, because `equals` is called on it.
        if (adInfos != null && adInfos.size() > 0) {
            for (AdInfo adInfo : adInfos) {
                if (adInfo.getSdkName().equals(sdkName)) {
                    return adInfo;
                }
            }
        }
        return null;
    }

    public final AdInfo getAdInfo(AdSdk sdk) {
        if (adInfos != null && adInfos.size() > 0) {
            for (AdInfo adInfo : adInfos) {
                // Compares the `AdSdk` derived from each entry's name, so when two entries map to
                // the same SDK the first one is returned.
                if (adInfo.getSdk() == sdk) {
                    return adInfo;
                }
            }
        }
        return null;
    }
    //endregion

    //region Get/Set
    public final List<AdInfo> getAdInfos() {
        // Returns the stored list itself, so changes made through it change this config.
        return adInfos;
    }

    public final String getSdkSource() {
        return sdkSource;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setAdInfos(List<AdInfo> adInfos) {
        // Stores the list by reference; a null list makes both lookups return null.
        this.adInfos = adInfos;
    }

    public final void setSdkSource(String sdkSource) {
        this.sdkSource = sdkSource;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
    //endregion
}
