/*
 * Banner sizes are screen width by 50 dp (100 px at density 2); interstitials fill the whole
 * screen.
 */
package com.inappertising.ads.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

/**
 * Stand-in for the SDK's ad sizes, in pixels of the device's screen.
 */
public class DeviceUtils {

    public static Size getAdSizeBanner(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, Math.round(50 * metrics.density));
    }

    public static Size getAdSizeIntestitial(Context context) {
        return getFullScreenSize(context);
    }

    public static Size getFullScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
