package com.inappertising.ads.ad.mediation;

/**
 * Stand-in for the SDK's handle of one loaded ad.
 */
public class AdControl {

    private final String mKind;

    public AdControl(String kind) {
        mKind = kind;
    }

    public String getKind() {
        return mKind;
    }
}
