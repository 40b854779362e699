/*
 * Runs the ad layer once end to end under Robolectric against a local AdServer: it fetches the
 * config, shows a banner, reports an event and opens the privacy screen, printing what each step
 * gave. The steps share the AdManager singleton and must run in this order, since showAd needs the
 * config that requestAds installs and the event report takes its user id from that config.
 */
package com.ad.adcoresdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ad.adcoresdk.activity.PrivacyActivity;
import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.NetworkHandler;
import com.ad.adcoresdk.manager.model.AdInfo;
import com.ad.adcoresdk.provider.AdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import adserver.AdServer;

/**
 * Plays the host app's part once and prints what each step gave: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks; on timeout
     * it returns without failing, so the following print may show an empty list.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        AdServer server = new AdServer();
        // Must be set before requestAds so requests go to the server's port, which is chosen
        // freshly on each start.
        NetworkHandler.baseUrl = server.baseUrl();
        System.out.println("1. ad server stand-in at " + server.baseUrl());

        AdManager manager = AdManager.getInstance();
        List<Integer> messages = new ArrayList<>();
        manager.context = RuntimeEnvironment.getApplication();
        // The handler records each message's what code; NetworkHandlerTest expects 100 for a
        // configured product and 101 for a failure.
        manager.handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
        NetworkHandler.requestAds();
        await(() -> !messages.isEmpty());
        System.out.println("2. requestAds: message " + messages + ", sdkSource " + manager.config.getSdkSource()
                + ", entries " + manager.config.getAdInfos().stream().map(AdInfo::getSdkName).collect(Collectors.toList()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> callbacks = new ArrayList<>();
        // Type 2 is the banner format, as AdManagerTest's format table names it; the banner is
        // placed in the container.
        manager.showAd(2, activity, new AdCallback() {
            public void onReady() {
                callbacks.add("onReady");
            }

            public void onFailed() {
                callbacks.add("onFailed");
            }

            public void onShow() {
                callbacks.add("onShow");
            }

            public void onClosed() {
                callbacks.add("onClosed");
            }
        }, container, 1080);
        // Waits for the first callback only, which the SDK posts to the main looper.
        await(() -> !callbacks.isEmpty());
        System.out.println("3. banner: callback " + callbacks + ", container holds " + container.getChildAt(0));

        NetworkHandler.reportEvent("banner_show", "csj", true, null, true, null, null);
        await(() -> !server.events.isEmpty());
        System.out.println("4. reportEvent: server holds " + server.events);

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Looked up by the same id ResourceIds exposes; the shadow gives the URL the activity
        // loaded during setup.
        WebView webView = privacy.findViewById(com.txb.yd.R.id.txtInformtation);
        System.out.println("5. PrivacyActivity loaded " + shadowOf(webView).getLastLoadedUrl());
        server.stop();
    }
}
