package com.ad.adcoresdk.manager;

import com.tendcloud.tenddata.TCAgent;

public final class EventTracker {

    public static void trackEvent(String event) {
        TCAgent.onEvent(AdManager.getInstance().context, event);
    }

    public static void trackEventFormatted(String eventTypeLength, String id, String event) {
        // Example: id "7", eventTypeLength "2", event "click" gives "7_2_click". Needs
        // AdManager.context set first.
        String eventTemplate = id + "_" + eventTypeLength + "_" + event;
        TCAgent.onEvent(AdManager.getInstance().context, eventTemplate);
    }
}
