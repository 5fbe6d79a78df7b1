/*
 * Shows a non-cancelable rating prompt when the stored launch count is a positive multiple of
 * three and the stored rated flag is still false. For example, counts 3 and 6 show it, while 0 and
 * 4 do not. The close button dismisses the dialog and logs a Close event. The rate button logs a
 * Rate event, opens the store page for this package, sets the flag only if that page opens, and
 * then dismisses. The static alert field shares the current dialog between the listeners and
 * destroyDialog.
 */
package drum.pads.machine.electro.ui.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.inappertising.ads.ExternalAnalyticsManager;

import drum.pads.machine.electro.R;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class RateUsDialog {

    /**
     * Holds the dialog currently shown, and is reset to null once it is dismissed.
     */
    private static AlertDialog alert;

    public static void showRateUsDialog(final Context context) {
        // Called only for its side effect before the static getters below are read; its return
        // value is discarded.
        SharedPreferences.getSharedPreferences(context);
        int counter = SharedPreferences.getLaunchCount();
        // Offer rating on every third launch until the user has rated
        if (!SharedPreferences.isRateUs() && counter % 3 == 0 && counter != 0) {
            // The cast requires an Activity, so any other Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.rate_us_layout, null);
            layout.findViewById(R.id.btn_close_dialog).setOnClickListener(v -> {
                if (alert != null) destroyDialog();
                sendEvent("RateUs", "Action", "Close");
            });
            layout.findViewById(R.id.btn_rate_us).setOnClickListener(v -> {
                sendEvent("RateUs", "Action", "Rate");
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                try {
                    context.startActivity(marketIntent);
                    // The flag is saved once the store opens, so later launches skip the dialog.
                    SharedPreferences.setRateUs(true);
                } catch (ActivityNotFoundException e) {
                    // The flag stays false here, so the prompt returns on a later third launch,
                    // and the dialog is still dismissed below.
                    e.printStackTrace();
                }
                destroyDialog();
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
            // With cancel disabled, back and outside touches do nothing, so only the two buttons
            // close it.
            builder.setView(layout).setCancelable(false);
            alert = builder.create();
            alert.show();
        }
    }

    private static void destroyDialog() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    /**
     * Sends one key/value pair under the category, so sendEvent("RateUs", "Action", "Close") sends
     * RateUs with {Action=Close}.
     */
    public static void sendEvent(String category, String tag, String name) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put(tag, name);
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent(category, attributes);
    }
}
