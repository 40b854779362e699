/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the members that
 * BaiduAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import adsdkstub.BlankAd;

/**
 * Loads its banner once it is built; the listener set before the posted load answers.
 */
public class AdView extends RelativeLayout {
    static String appSid;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        BlankAd.load(adPlaceId, () -> listener.onAdFailed("no ad"), () -> {
            listener.onAdReady(this);
            addView(BlankAd.view(context, () -> listener.onAdShow(new JSONObject())));
        });
    }

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
