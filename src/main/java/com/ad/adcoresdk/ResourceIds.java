/*
 * Compile-time copies of com.txb.yd.R values, so ad-layer code reads the privacy layout, back icon
 * and WebView ids through Layout and Id.
 */
package com.ad.adcoresdk;

import com.txb.yd.R;

/**
 * The app's resource ids that the ad layer uses, taken from the app's R.
 */
public final class ResourceIds {
    public static final class Layout {
        public static final int activity_privacy = R.layout.activity_privacy;
    }

    public static final class Id {
        public static final int ic_back = R.id.ic_back;
        public static final int txtInformtation = R.id.txtInformtation;
    }
}
