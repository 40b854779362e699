/*
 * Checks that EventTracker writes event names to the TCAgent log tag in call order;
 * trackEventFormatted joins its arguments as format, sdk, action, so ("csj", "pop", "click")
 * becomes "pop_csj_click".
 */
package com.ad.adcoresdk.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Test
    public void eventsReachTheAnalyticsSdk() {
        AdManager.getInstance().context = RuntimeEnvironment.getApplication();
        EventTracker.trackEvent("pop_req");
        EventTracker.trackEventFormatted("csj", "pop", "click");
        List<String> events = ShadowLog.getLogsForTag("TCAgent").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("pop_req", "pop_csj_click"), events);
    }
}
