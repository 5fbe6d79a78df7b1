package com.inappertising.ads.ad;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the SDK's builder of an ad request: the app's package is its one parameter.
 */
public class AdParametersBuilder {

    private final Bundle mParameters = new Bundle();

    public static AdParametersBuilder createTypicalBuilder(Context context) {
        AdParametersBuilder builder = new AdParametersBuilder();
        builder.mParameters.putString("package", context.getPackageName());
        return builder;
    }

    public Bundle build() {
        return mParameters;
    }
}
