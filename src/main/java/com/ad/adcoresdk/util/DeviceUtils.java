/*
 * Static lookups of device and app facts: a package's version name, the telephony device id, and
 * the sdkInfo property read through ConfigReader.
 */
package com.ad.adcoresdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.ad.adcoresdk.manager.ConfigReader;

public final class DeviceUtils {
    public static String getVersionName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when packageName is not installed; flag 0 asks for no extra
        // package data.
        return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }

    /**
     * Throws where the app may not read the device id.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    /**
     * The "sdkInfo" property of files/info.ini split on commas: element 1 is the serial code, 2 an
     * SDK name and 3 a slot state. Null when the file can't be read.
     */
    public static String[] getSdkInfo(Context context) {
        String sdkInfo = ConfigReader.readAssetProperty(context, "sdkInfo");
        // split drops trailing empty fields, so "x,7,ylh," gives three elements, and a missing
        // property comes back as "" and splits to one empty element; callers must check the length
        // before reading element 3.
        return sdkInfo != null ? sdkInfo.split(",") : null;
    }
}
