package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the SDK's event tracker: it logs each event and sends nothing.
 */
public class ModernTracker {

    public static final String TAG = "ModernTracker";

    public enum TrackEvent {
        CONVERSION, IMPRESSION
    }

    public static void sendEvent(Context context, TrackEvent event, Map<String, String> params) {
        Log.i(TAG, event + " " + new TreeMap<>(params));
    }
}
