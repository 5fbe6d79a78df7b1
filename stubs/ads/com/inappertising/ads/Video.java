package com.inappertising.ads;

/**
 * Stand-in for the SDK's video ad: an Interstitial that can be loaded again.
 */
public class Video extends Interstitial {

    Video(SDKManager.AdListener listener) {
        super("video", listener);
    }

    public void preloadAd() {
        load();
    }
}
