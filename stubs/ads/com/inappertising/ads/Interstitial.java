package com.inappertising.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inappertising.ads.ad.mediation.AdControl;

/**
 * Stand-in for the SDK's full-screen ad: it reports loaded on the main looper, as after a network
 * round trip, and showing it logs that it was shown.
 */
public class Interstitial {

    private final AdControl mAdControl;
    private final SDKManager.AdListener mListener;

    Interstitial(String kind, SDKManager.AdListener listener) {
        mAdControl = new AdControl(kind);
        mListener = listener;
        load();
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onAdLoaded(mAdControl));
    }

    public void showAd() {
        Log.i(SDKManager.TAG, mAdControl.getKind() + " shown");
    }
}
