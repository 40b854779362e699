/*
 * Reads a single value from the properties file files/info.ini in the app's assets, opening and
 * closing the file on every call.
 */
package com.ad.adcoresdk.manager;

import android.content.Context;

import com.ad.adcoresdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ConfigReader {
    public static String readAssetProperty(Context context, String key) {
        String value = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("files/info.ini");
            Properties properties = new Properties();
            properties.load(inputStream);
            // A key absent from the file yields an empty string, not null. Null comes back only
            // when the file cannot be opened or read.
            value = properties.getProperty(key, "");
        } catch (IOException ex) {
            // A missing or unreadable file yields null
        } finally {
            // The stream is closed even after a load failure; an error while closing is only
            // logged, and the value read so far is still returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }
        return value;
    }
}
