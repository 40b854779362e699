package com.ad.adcoresdk.manager;

import com.tendcloud.tenddata.TCAgent;

public final class EventTracker {

    public static void trackEvent(String event) {
        TCAgent.onEvent(AdManager.getInstance().context, event);
    }

    public static void trackEventFormatted(String sdkName, String adType, String event) {
        // Example: sdkName "csj", adType "pop", event "click" gives "pop_csj_click". Needs
        // AdManager.context set first.
        String eventName = adType + "_" + sdkName + "_" + event;
        TCAgent.onEvent(AdManager.getInstance().context, eventName);
    }
}
