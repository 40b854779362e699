/*
 * Shows a fixed policy page in a WebView with a back button that finishes the activity, and loads
 * any link followed in the page inside the same WebView.
 */
package com.ad.adcoresdk.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ad.adcoresdk.ResourceIds;

public class PrivacyActivity extends AppCompatActivity {

    ImageView backButton;
    WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.activity_privacy);
        backButton = findViewById(ResourceIds.Id.ic_back);
        webView = findViewById(ResourceIds.Id.txtInformtation);
        webView.loadUrl("http://policy.example/");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        backButton.setOnClickListener(view -> finish());
    }
}
