/*
 * Checks PrivacyActivity through Robolectric shadows: the WebView opens the policy URL at setup, a
 * followed link loads in the same WebView with the client returning true, and clicking the back
 * icon finishes the activity.
 */
package com.ad.adcoresdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.txb.yd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Test
    public void showsPolicyKeepsLinksInsideAndClosesOnBack() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.txtInformtation);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://policy.example/", shadow.getLastLoadedUrl());

        // Calling the client directly stands for the user tapping a link in the page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://policy.example/terms"));
        assertEquals("http://policy.example/terms", shadow.getLastLoadedUrl());

        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
