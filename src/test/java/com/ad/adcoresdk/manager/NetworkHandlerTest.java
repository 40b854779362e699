/*
 * Tests NetworkHandler under Robolectric against a local AdServer. Each test starts a fresh server
 * on a free port, points baseUrl at it, and installs a main-looper handler that records message
 * codes, since requestAds reports its outcome as a message. await then idles the looper until a
 * message or a server event arrives. The tests cover the request body, the installed config and
 * adapters, the cached copy in cache.data, failure on an unknown product or a stopped server,
 * event reports, and ConfigReader's info.ini lookup.
 */
package com.ad.adcoresdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.ad.adcoresdk.manager.model.AdConfig;
import com.ad.adcoresdk.provider.baidu.BaiduAdProvider;
import com.ad.adcoresdk.provider.gdt.GdtAdProvider;
import com.ad.adcoresdk.provider.pangle.PangleAdProvider;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkHandlerTest {
    private final AdManager manager = AdManager.getInstance();
    private final List<Integer> messages = new ArrayList<>();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        NetworkHandler.baseUrl = server.baseUrl();
        manager.context = RuntimeEnvironment.getApplication();
        // Each Message's what is recorded: the assertions below expect 100 for success and 101 for
        // failure.
        manager.handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, or about five seconds have passed. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // A condition that never holds just ends the wait without failing, leaving the asserts to
        // report it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aKnownProductConfiguresTheAdsAndCachesTheConfig() throws Exception {
        // The return value is checked at once, but the config exists only after message 100
        // arrives.
        assertTrue(NetworkHandler.requestAds());
        await(() -> !messages.isEmpty());
        assertEquals(List.of(100), messages);

        // The body as the server parsed it; product matches the "product" value of info.ini, and
        // sericode is "0" in this setup.
        JSONObject request = server.adRequests.get(0);
        assertEquals("1.0", request.getString("version"));
        assertEquals("com.txb.yd", request.getString("packageName"));
        assertEquals("official", request.getString("channel"));
        assertEquals("yd", request.getString("product"));
        assertEquals("0", request.getString("sericode"));

        AdConfig config = manager.config;
        // User id 1 because this is the first device the fresh server has seen.
        assertEquals(1, config.getUserId());
        assertEquals("csj", config.getSdkSource());
        assertEquals(3, config.getAdInfos().size());
        // Entries keep the server's order, so index 1 is the ylh entry.
        assertEquals("ylh-ban-1", config.getAdInfos().get(1).getBanId());
        // Each sdk name gets its own adapter class.
        assertTrue(manager.getAdapter("csj") instanceof PangleAdProvider);
        assertTrue(manager.getAdapter("ylh") instanceof GdtAdProvider);
        assertTrue(manager.getAdapter("bqt") instanceof BaiduAdProvider);

        // The config was written with Java serialization to cache.data, so reading it back checks
        // the saved fields.
        File cache = new File(manager.context.getFilesDir(), "cache.data");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache))) {
            AdConfig cached = (AdConfig) in.readObject();
            assertEquals(config.getUserId(), cached.getUserId());
            assertEquals(config.getSdkSource(), cached.getSdkSource());
            assertEquals(3, cached.getAdInfos().size());
            assertEquals("bqt-open-1", cached.getAdInfos().get(2).getOpenId());
        }

        // The same device keeps its user id on the next request
        messages.clear();
        // The server keys user ids by imei, else by sericode, so the repeat request gets id 1
        // again.
        NetworkHandler.requestAds();
        await(() -> !messages.isEmpty());
        assertEquals(1, manager.config.getUserId());
    }

    @Test
    public void anUnknownProductFailsAndLeavesNothingConfigured() throws Exception {
        // Without "yd" among its products the server answers with status 1.
        server.products.remove("yd");
        NetworkHandler.requestAds();
        await(() -> !messages.isEmpty());
        assertEquals(List.of(101), messages);
        // Failure must leave no config, no adapter and no cache file.
        assertFalse(manager.isConfigured());
        assertNull(manager.getAdapter("csj"));
        assertFalse(new File(manager.context.getFilesDir(), "cache.data").exists());
    }

    @Test
    public void anUnreachableServerFails() throws Exception {
        // Stopped before the request, so the connection fails and message 101 follows.
        server.stop();
        NetworkHandler.requestAds();
        await(() -> !messages.isEmpty());
        assertEquals(List.of(101), messages);
        assertFalse(manager.isConfigured());
    }

    @Test
    public void aReportedEventReachesTheServerWithTheUserId() throws Exception {
        AdConfig config = new AdConfig();
        config.setUserId(7);
        // Set directly, without requestAds, to give the report the known user id 7.
        manager.config = config;
        // The four null arguments must be left out of the body, so reqErrMsg, showResult, x and y
        // are absent below.
        assertTrue(NetworkHandler.reportEvent("pop_show", "csj", true, null, null, null, null));
        await(() -> !server.events.isEmpty());

        JSONObject event = server.events.get(0);
        assertEquals(7, event.getIntValue("id"));
        assertEquals("pop_show", event.getString("event"));
        assertEquals("csj", event.getString("sdkName"));
        assertTrue(event.getBooleanValue("reqResult"));
        for (String absent : new String[]{"reqErrMsg", "showResult", "x", "y"}) {
            assertFalse(absent, event.containsKey(absent));
        }
    }

    @Test
    public void configReaderReadsInfoIni() {
        assertEquals("yd", ConfigReader.readAssetProperty(manager.context, "product"));
        // A missing key gives "", while an unreadable file gives null.
        assertEquals("", ConfigReader.readAssetProperty(manager.context, "missing"));
        ContextWrapper withoutFile = new ContextWrapper(manager.context) {
            @Override
            public AssetManager getAssets() {
                // Swapping in the system assets makes the info.ini read fail, so the lookup
                // returns null.
                return Resources.getSystem().getAssets();
            }
        };
        assertNull(ConfigReader.readAssetProperty(withoutFile, "product"));
    }
}
