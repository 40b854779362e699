/*
 * Builds the body of the ad-config request, then filters the server's answer by an SDK state
 * reported by `DeviceUtils`. `buildRequestParams` must run first on the same instance, because it
 * stores the device info that `applyPolicy` reads; `NetworkHandler` uses one instance per fetch so
 * both calls see the same info.
 */
package com.ad.adcoresdk.manager.model;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.RequiresApi;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.ConfigReader;
import com.ad.adcoresdk.util.DeviceUtils;
import com.ad.adcoresdk.util.Logger;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class RequestParamsBuilder {

    /**
     * Null until `buildRequestParams` runs. Index 1 is sent as the serial code, and indices 2 and
     * 3 drive `applyPolicy`.
     */
    String[] sdkInfo;

    @SuppressLint("HardwareIds")
    @RequiresApi(api = 19)
    public final JSONObject buildRequestParams() {
        try {
            Context context = AdManager.getInstance().context;

            // 获取信息
            sdkInfo = DeviceUtils.getSdkInfo(context);

            // Both values come from info.ini; an unreadable file makes them null.
            String channel = ConfigReader.readAssetProperty(context, "channel");
            String product = ConfigReader.readAssetProperty(context, "product");

            JSONObject jsonObject = new JSONObject();
            String packageName = context.getPackageName();
            String version = DeviceUtils.getVersionName(context, packageName);

            String imei = null;
            // A failure reading the IMEI is swallowed, so the request still goes out with `imei`
            // null.
            try {
                imei = DeviceUtils.getImei(context);
            } catch (Throwable ignored) {

            }

            jsonObject.put("version", version);
            jsonObject.put("packageName", packageName);
            jsonObject.put("channel", channel);
            jsonObject.put("imei", imei);
            jsonObject.put("product", product);

            // Falls back to "0" when `sdkInfo` has fewer than two elements.
            String serialCode = "0";
            if (sdkInfo != null && sdkInfo.length > 1) {
                serialCode = sdkInfo[1];
            }
            jsonObject.put("sericode", serialCode);
            return jsonObject;
        } catch (Throwable ex) {
            Logger.error(ex);
            return null;
        }
    }

    public final String applyPolicy(String defaultAdSource, List<AdInfo> adInfos) {
        // The policy applies only when `sdkInfo` has at least four elements; otherwise the
        // server's source and list are kept unchanged.
        if (sdkInfo != null && sdkInfo.length > 3) {
            AdInfo lastActiveAd = null;
            for (AdInfo adInfo : adInfos) {
                // Entries are matched by name against `sdkInfo[2]`. A state of ban, pop or open
                // keeps only `banId`, `popId` or `openId` respectively and blanks the other four
                // IDs; any other state leaves the IDs as they are.
                if (adInfo.getSdkName().equals(sdkInfo[2])) {
                    String state = sdkInfo[3];
                    if ("ban".equals(state)) {
                        adInfo.setPopId("");
                        adInfo.setOpenId("");
                        adInfo.setFeeId("");
                        adInfo.setSpId("");
                    } else if ("pop".equals(state)) {
                        adInfo.setBanId("");
                        adInfo.setOpenId("");
                        adInfo.setFeeId("");
                        adInfo.setSpId("");
                    } else if ("open".equals(state)) {
                        adInfo.setBanId("");
                        adInfo.setPopId("");
                        adInfo.setFeeId("");
                        adInfo.setSpId("");
                    }
                    // When several entries match, the last one wins.
                    lastActiveAd = adInfo;
                }
            }
            // The list is cleared in place, so the caller's list shrinks too. For example, with
            // `sdkInfo` [_, _, "csj", "pop"] and entries csj and ylh, only csj remains, with just
            // its `popId`, and "csj" becomes the source.
            if (lastActiveAd != null) {
                adInfos.clear();
                adInfos.add(lastActiveAd);
                return lastActiveAd.getSdkName();
            }
        }
        return defaultAdSource;
    }
}
