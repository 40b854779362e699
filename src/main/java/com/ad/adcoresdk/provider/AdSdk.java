/*
 * Maps a config entry's sdk name to one of three constants; matching ignores case, so "csj" gives
 * CSJ, and an unknown or null name gives null.
 */
package com.ad.adcoresdk.provider;

/**
 * The ad SDKs that a config entry can name.
 */
public enum AdSdk {
    /** Pangle */
    CSJ,
    /** GDT */
    YLH,
    /** Baidu */
    BQT;

    /**
     * The SDK whose name equals sdkName, ignoring case, or null.
     */
    public static AdSdk getSdk(String sdkName) {
        for (AdSdk sdk : values()) {
            if (sdk.name().equalsIgnoreCase(sdkName)) {
                return sdk;
            }
        }
        return null;
    }
}
