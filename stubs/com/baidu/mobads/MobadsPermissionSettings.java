/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: the members that
 * BaiduAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.baidu.mobads;

public final class MobadsPermissionSettings {
    static boolean readDeviceId;
    static boolean appList;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }
}
