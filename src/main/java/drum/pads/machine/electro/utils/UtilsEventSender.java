/*
 * Builds and sends analytics events. Screen changes, local push events, buttons, selectors and
 * gender go to the SDK's app-metrics channel as small JSON strings built by concatenation.
 * Conversion and impression events go to the tracker with affiliate, publisher and app ids read
 * from string resources. The two open events also record the last screen transition in shared
 * static fields.
 */
package drum.pads.machine.electro.utils;

import android.content.Context;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.tracking.ModernTracker;

import drum.pads.machine.electro.R;

import java.util.HashMap;
import java.util.Map;

public class UtilsEventSender {

    /**
     * Both open events update these, so after either call currentFragment holds the destination
     * and prevFragment the origin.
     */
    public static String currentFragment, prevFragment;

    public static void sendConversion(Context context) {
        Map<String, String> arguments = getAnalyticsParams(context);
        ModernTracker.sendEvent(context.getApplicationContext(), ModernTracker.TrackEvent.CONVERSION, arguments);
    }

    public static void sendEventOpenTo(String from, String to) {
        // A null becomes the literal text "null", so the JSON key is still a quoted string.
        if(from == null) from = "null";
        if(to == null) to = "null";
        // Example: from "menu" and to "pads" give {"pads":{"menu":"button"}}, keyed by
        // destination; sendEventOpenFrom nests the two the other way round.
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.open.to", "{\""+to+"\":{\""+from+"\":\"button\"}}");
        currentFragment = to; prevFragment = from;
    }

    public static void sendEventOpenFrom(String from, String to) {
        if(from == null) from = "null";
        if(to == null) to = "null";
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.open.from", "{\""+from+"\":{\""+to+"\":\"button\"}}");
        currentFragment = to; prevFragment = from;
    }

    public static void sendEventLocalPushShow(int position,int id, int repeate) {
        // Example: position 2, id 7 and repeate 1 give {"2":{"7":"1"}}.
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("push.impression", "{\""+position+"\":{\""+id+"\":\""+repeate+"\"}}");
    }

    public static void sendEventLocalPushClick(int position,int id) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("push.click", "{\""+position+"\":\""+id+"\"}");
    }

    public static void sendEventGender(String event, String gender) {
        // Nothing is sent if either argument is null; the caller supplies the event name itself.
        if(gender != null && event != null)
            ExternalAnalyticsManager.sendOnlyAppMetricsEvent(event, "{\"gender\":\""+gender+"\"}");
    }

    public static void sendEventButton(String name, String currentFragment) {
        // The currentFragment parameter shadows the static field, so the caller's value is sent
        // and not the recorded one.
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.button", "{\""+name+"\":\""+currentFragment+"\"}");
    }

    public static void sendEventSelector(String screenName, String selector, String lastPressed, String position) {
        // No event is sent when the selection is unchanged; lastPressed must not be null, or
        // equals throws NullPointerException.
        if(lastPressed.equals(position)) return;
        // Example: "pads", "kit", "1" and "3" give {"pads":{"kit":{"1":"3"}}}.
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.selector", "{\""+screenName+"\":{\""+selector+"\":{\""+lastPressed+"\":\""+position+"\"}}}");
    }

    public static void loadAppwal(Context context) {
        SDKManager.showAppWall(context, true, null, false, false);
        sendEvent(context, "request_type", "appwall");
    }

    public static void sendEvent(Context context, String key, String value) {
        Map<String, String> arguments = getAnalyticsParams(context);
        // A key of "aff", "pub" or "app" overwrites the matching base parameter.
        arguments.put(key, value);
        ModernTracker.sendEvent(context.getApplicationContext(), ModernTracker.TrackEvent.IMPRESSION, arguments);
    }

    public static Map<String, String> getAnalyticsParams(Context context) {
        // A new map is built on each call, so callers can add entries without affecting later
        // events.
        Map<String, String> params = new HashMap<>();
        params.put("aff", context.getResources().getString(R.string.affId));
        params.put("pub", context.getResources().getString(R.string.pubId));
        params.put("app", context.getResources().getString(R.string.appId));
        return params;
    }
}
