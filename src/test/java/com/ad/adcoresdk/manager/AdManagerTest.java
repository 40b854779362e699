/*
 * Drives AdManager.showAd for every format and SDK under Robolectric, reading which SDK served an
 * ad from the analytics events logged under the TCAgent tag. Each test builds an AdConfig of
 * entries, idles the main looper so posted callbacks run, then checks the callback trail and
 * events; together they pin the fallback order through the entry list. The manager is a singleton,
 * so setUp resets its context and every configure call replaces its config.
 */
package com.ad.adcoresdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ad.adcoresdk.manager.model.AdConfig;
import com.ad.adcoresdk.manager.model.AdInfo;
import com.ad.adcoresdk.provider.AdCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Rotated by index below: with first = i, entries (i+1) mod 3 and (i+2) mod 3 are the other
     * two SDKs.
     */
    private static final String[] SDKS = {"csj", "ylh", "bqt"};
    /**
     * Indexed by showAd type, 1 pop, 2 banner, 3 open, 4 sp, with index 0 unused, so FORMATS[2]
     * builds event names such as "banner_req".
     */
    private static final String[] FORMATS = {null, "pop", "banner", "open", "sp"};

    private final AdManager manager = AdManager.getInstance();
    private Activity activity;
    private FrameLayout container;
    /**
     * The callback trail of the current show; show clears it first.
     */
    private final List<String> results = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        public void onReady() {
            results.add("ready");
        }

        public void onFailed() {
            results.add("failed");
        }

        public void onShow() {
            results.add("show");
        }

        public void onClosed() {
            results.add("closed");
        }
    };

    @Before
    public void setUp() {
        manager.context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Puts one slot id in every format, so a null or empty slotId makes the whole entry offer no
     * ad; the sdk id is the name plus "-app".
     */
    private static AdInfo entry(String sdkName, String slotId) {
        AdInfo adInfo = new AdInfo();
        adInfo.setSdkName(sdkName);
        adInfo.setSdkId(sdkName + "-app");
        adInfo.setPopId(slotId);
        adInfo.setBanId(slotId);
        adInfo.setOpenId(slotId);
        adInfo.setSpId(slotId);
        return adInfo;
    }

    /** Configured as NetworkHandler does: the first entry is the source. */
    private void configure(AdInfo... entries) {
        AdConfig config = new AdConfig();
        config.setSdkSource(entries[0].getSdkName());
        // A resizable copy, since Arrays.asList alone gives a fixed-size list.
        config.setAdInfos(new ArrayList<>(Arrays.asList(entries)));
        manager.setConfig(config);
    }

    /** Shows one format, and plays a loaded video as the app would. */
    private void show(int type, String videoSdk) {
        results.clear();
        ShadowLog.clear();
        // Banner (2) and open (3) get the container; pop and sp get null.
        manager.showAd(type, activity, callback, type == 2 || type == 3 ? container : null, 1080);
        // Runs the callbacks the SDKs posted to the main looper before results are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A reward video is only loaded by showAd; it is played through the named SDK's adapter
        // before its show event is checked.
        if (type == 4 && videoSdk != null) {
            manager.getAdapter(videoSdk).showRewardVideo(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean tracked(String event) {
        // True when some TCAgent log message equals the event exactly, such as "pop_csj_show";
        // show clears ShadowLog so earlier events don't count.
        return ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.equals(event));
    }

    @Test
    public void eachFormatComesFromTheFirstEntrysSdk() {
        // Rotates which SDK comes first: with first = 1 the entries are ylh, bqt, csj, and every
        // format must come from ylh.
        for (int first = 0; first < SDKS.length; first++) {
            String sdk = SDKS[first];
            configure(entry(sdk, sdk + "-slot"), entry(SDKS[(first + 1) % 3], "next"), entry(SDKS[(first + 2) % 3], "last"));
            for (int type = 1; type <= 4; type++) {
                show(type, sdk);
                String what = sdk + " type " + type;
                // The request event names only the format, so type 1 looks for "pop_req".
                assertTrue(what + " requested", tracked(FORMATS[type] + "_req"));
                // Pangle's popup and splash and Baidu's splash report no readiness
                List<String> ready = (sdk.equals("csj") && (type == 1 || type == 3)) || (sdk.equals("bqt") && type == 3)
                        ? List.of() : List.of("ready");
                assertEquals(what, ready, results);
                if (type == 2 || type == 3) {
                    // Banner and open must leave a view in the container.
                    assertTrue(what + " placed", container.getChildCount() > 0);
                }
                assertShownBy(sdk, type);
            }
        }
    }

    /**
     * Exactly one SDK may log the format's show event: for type 2 served by ylh, "banner_ylh_show"
     * must appear and the csj and bqt forms must not.
     */
    private static void assertShownBy(String sdk, int type) {
        for (String each : SDKS) {
            assertEquals(each + " type " + type, each.equals(sdk), tracked(FORMATS[type] + "_" + each + "_show"));
        }
    }

    @Test
    public void aMissingOrEmptySlotHandsTheRequestToTheNextEntry() {
        for (int type = 1; type <= 4; type++) {
            // A null slot and then an empty one are both skipped, so the third entry, bqt, serves.
            configure(entry("csj", null), entry("ylh", ""), entry("bqt", "slot"));
            show(type, "bqt");
            assertShownBy("bqt", type);

            // The order is reversed so bqt and ylh are the ones passed over and csj serves.
            configure(entry("bqt", ""), entry("ylh", null), entry("csj", "slot"));
            show(type, "csj");
            assertShownBy("csj", type);

            // An empty first entry hands over to the very next entry, not to the last.
            configure(entry("csj", ""), entry("ylh", "slot"), entry("bqt", "last"));
            show(type, "ylh");
            assertShownBy("ylh", type);
        }
    }

    @Test
    public void withNoEntryLeftTheCallbackFails() {
        // No entry has a slot, so after all three are passed over the callback gets onFailed
        // exactly once.
        configure(entry("csj", ""), entry("ylh", null), entry("bqt", ""));
        for (int type : new int[]{1, 4}) {
            show(type, null);
            assertEquals("type " + type, List.of("failed"), results);
        }
        // With bqt first, every format, banner and open included, ends in a single failure.
        configure(entry("bqt", null), entry("csj", ""), entry("ylh", ""));
        for (int type = 1; type <= 4; type++) {
            show(type, null);
            assertEquals("type " + type, List.of("failed"), results);
        }
        // A two-entry list, null ylh then empty csj, also ends in one failure for a banner.
        configure(entry("ylh", null), entry("csj", ""));
        show(2, null);
        assertEquals("csj banner", List.of("failed"), results);
    }

    @Test
    public void anEntryOfNoKnownSdkIsPassedOver() {
        // "xyz" matches no AdSdk and is skipped, so ylh serves every format.
        configure(entry("xyz", "slot"), entry("ylh", "slot"));
        for (int type = 1; type <= 4; type++) {
            show(type, "ylh");
            assertShownBy("ylh", type);
        }
        // An unknown name after an empty bqt leaves nothing to serve.
        configure(entry("bqt", ""), entry("xyz", "slot"));
        show(1, null);
        assertEquals(List.of("failed"), results);
    }

    @Test
    public void aGdtBannerLoadedAgainReplacesTheOldOne() {
        configure(entry("ylh", "slot"));
        for (int i = 0; i < 2; i++) {
            // Calls the ylh adapter directly twice with height 0; the container must then hold one
            // child, so a second load replaces the first banner instead of stacking.
            manager.getAdapter("ylh").loadBanner(activity, callback, container, 1080, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aPangleBannerLoadedWhileAPopupRendersLeavesThePopupShown() {
        configure(entry("csj", "slot"));
        ShadowLog.clear();
        // The banner request starts before the popup's callbacks have run, because the looper
        // idles only afterwards; the popup must still log its show.
        manager.showAd(1, activity, callback, null, 1080);
        manager.showAd(2, activity, callback, container, 1080);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracked("pop_csj_show"));
    }
}
