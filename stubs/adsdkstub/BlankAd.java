/*
 * Part of the ad SDK stand-ins under stubs/ (no SDK class): the plain rule they share. No network;
 * an empty slot id has no ad; callbacks are posted to the main looper; a filled ad is a blank view
 * that reports its exposure when it is placed in a window.
 */
package adsdkstub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class BlankAd {
    /** The error code of every no-ad answer. */
    public static final int NO_AD = -1;

    /**
     * Answers a load on the main looper: noAd for an empty slot id, else filled.
     */
    public static void load(String slotId, Runnable noAd, Runnable filled) {
        post(slotId == null || slotId.isEmpty() ? noAd : filled);
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * A blank view that posts onShown each time it is attached to a window.
     */
    public static View view(Context context, Runnable onShown) {
        View view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
