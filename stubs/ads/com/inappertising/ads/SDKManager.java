package com.inappertising.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Size;

import com.inappertising.ads.ad.mediation.AdControl;

import java.util.List;

/**
 * Stand-in for the ad SDK's entry point (the real SDK is served by no registry). Ads "load" on
 * the main looper and showing one only logs it; nothing leaves the machine.
 */
public class SDKManager {

    public static final String TAG = "AdsStandIn";

    public interface AdListener {
        void onAdLoaded(AdControl adControl);

        void onAdFailedToLoad(String reason, AdControl adControl);
    }

    public static class AdParams {
        final String placement;

        public AdParams(String placement, boolean isDefault, Size size) {
            this.placement = placement;
        }
    }

    public static void addAdsType(List<AdParams> adParams, Context context) {
        for (AdParams params : adParams) {
            Log.i(TAG, "ad type " + params.placement);
        }
    }

    public static Interstitial createInterstitialAd(Activity activity, AdListener listener) {
        return new Interstitial("interstitial", listener);
    }

    public static Video createVideoAd(Activity activity, AdListener listener) {
        return new Video(listener);
    }

    public static void showAppWall(Context context, boolean fullScreen, AdListener listener,
                                   boolean a, boolean b) {
        Log.i(TAG, "appwall shown");
    }
}
