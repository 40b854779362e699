/*
 * Stand-in for the analytics SDK's TCAgent, which no registry serves: onEvent records the event
 * to logcat under the tag TCAgent, and does nothing else.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("TCAgent", eventId);
    }
}
