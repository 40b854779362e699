package com.ad.adcoresdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.adcoresdk.util.Logger;

/**
 * Run events on the main thread
 * 在主线程运行的事件
 */
public final class UiHandler extends Handler {
    //#region 变量
    private static final UiHandler instance = new UiHandler(Looper.getMainLooper());
    //#endregion

    //#region 单例操作
    private UiHandler(Looper looper) {
        super(looper);
    }

    public static void postToMain(Runnable runnable) {
        // The runnable runs on the main thread after a fixed 1000 ms delay, not immediately.
        instance.postDelayed(runnable, 1000L);
    }
    //#endregion

    //#region 消息操作
    @Override
    public final void handleMessage(Message msg) {
        try {
            // No codes are handled here; every message goes to the base handler.
            switch (msg.what) {
            }
        } catch (Throwable ex) {
            Logger.error(ex);
        }
        super.handleMessage(msg);
    }
    //#endregion
}
