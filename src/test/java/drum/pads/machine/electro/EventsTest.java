/*
 * Calls each event sender and reads what reached the analytics and tracker log tags, pinning the
 * exact payload format. The leading arguments nest as JSON object keys around the last one. A null
 * argument appears as the key "null".
 */
package drum.pads.machine.electro;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.tracking.ModernTracker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import drum.pads.machine.electro.utils.UtilsEventSender;

import java.util.List;
import java.util.stream.Collectors;

public class EventsTest extends AppTestBase {

    static List<String> logs(String tag) {
        // Messages only, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theEventsReachTheMetricsAndTheTracker() {
        Context context = RuntimeEnvironment.getApplication();
        // Drops entries logged earlier in the sandbox, such as while the application was created.
        ShadowLog.clear();

        UtilsEventSender.sendEventOpenTo(null, "samples");
        UtilsEventSender.sendEventOpenFrom("drum", null);
        UtilsEventSender.sendEventLocalPushShow(1, 2, 3);
        UtilsEventSender.sendEventLocalPushClick(1, 2);
        // Nine calls but seven expected lines: the gender call with null and the selector call
        // ending in "1","1" log nothing.
        UtilsEventSender.sendEventGender("profile", null);
        UtilsEventSender.sendEventGender("profile", "f");
        UtilsEventSender.sendEventButton("repeat", "drum");
        UtilsEventSender.sendEventSelector("samples", "set", "1", "1");
        UtilsEventSender.sendEventSelector("samples", "set", "1", "2");
        assertEquals(List.of(
                "UI.open.to {\"samples\":{\"null\":\"button\"}}",
                "UI.open.from {\"drum\":{\"null\":\"button\"}}",
                "push.impression {\"1\":{\"2\":\"3\"}}",
                "push.click {\"1\":\"2\"}",
                "profile {\"gender\":\"f\"}",
                "UI.button {\"repeat\":\"drum\"}",
                "UI.selector {\"samples\":{\"set\":{\"1\":\"2\"}}}"), logs(ExternalAnalyticsManager.TAG));

        // One appwall load logs a show with the SDK and an impression with the tracker, tagged
        // with request_type appwall.
        UtilsEventSender.loadAppwal(context);
        assertEquals(List.of("appwall shown"), logs(SDKManager.TAG));
        assertEquals(List.of("IMPRESSION {aff=100, app=300, pub=200, request_type=appwall}"), logs(ModernTracker.TAG));
    }
}
