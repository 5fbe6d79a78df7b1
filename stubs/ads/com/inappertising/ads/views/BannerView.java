package com.inappertising.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.inappertising.ads.SDKManager;

/**
 * Stand-in for the SDK's banner: once loaded it shows a plain grey strip saying that it is one.
 */
public class BannerView extends TextView {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(Bundle parameters) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Banner ad (stand-in)");
        Log.i(SDKManager.TAG, "banner shown for " + parameters.getString("package"));
    }

    public void setLoadingOnBackground(boolean loadingOnBackground) {
    }
}
