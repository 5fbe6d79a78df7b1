/*
 * Map attributes are logged sorted by key, through a TreeMap copy.
 */
package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the SDK's app metrics: it logs each event and sends nothing.
 */
public class ExternalAnalyticsManager {

    public static final String TAG = "AppMetrics";

    public static void initAllMetrics(Context context) {
        Log.i(TAG, "metrics started for " + context.getPackageName());
    }

    public static void sendOnlyAppMetricsEvent(String name, Map<String, String> attributes) {
        Log.i(TAG, name + " " + new TreeMap<>(attributes));
    }

    public static void sendOnlyAppMetricsEvent(String name, String json) {
        Log.i(TAG, name + " " + json);
    }
}
