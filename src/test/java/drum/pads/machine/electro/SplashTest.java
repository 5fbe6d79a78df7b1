/*
 * Covers the splash overlay and the rate-us dialog over several launches. On a resumed activity
 * the splash hides once the interstitial shows. Otherwise it stays for between 6.5 and 7.5
 * seconds. The launch count carries over between launches within a test, so the helpers launch in
 * a row and expect the dialog on the third.
 */
package drum.pads.machine.electro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.SDKManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import drum.pads.machine.electro.ui.activityes.MainActivity;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    static MainActivity launchPastSplash() {
        MainActivity activity = launch();
        // Three seconds is past the 1.5 s by which the splash is expected to be hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /** Launches three times and returns the third launch, which shows the rate-us dialog. */
    static MainActivity thirdLaunch() {
        // Reset, so getLatestDialog and the log count only see these three launches.
        ShadowDialog.reset();
        ShadowLog.clear();
        launchPastSplash();
        launchPastSplash();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity third = launchPastSplash();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only two of the three launches log an interstitial; the third shows the dialog.
        assertEquals(2, ShadowLog.getLogsForTag(SDKManager.TAG).stream().filter(log -> log.msg.equals("interstitial shown")).count());
        return third;
    }

    @Test
    public void theSplashHidesOnceTheInterstitialHasLoadedAndTheAdShows() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        assertTrue(StartTest.logged(SDKManager.TAG, "interstitial shown"));
    }

    @Test
    public void aSplashOfAnActivityThatIsNotResumedHidesAtTheSeventhPoll() {
        // Created and started but never resumed, so the ad path does not hide the splash and only
        // the polling does.
        Activity activity = launcher().create().start().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
    }

    @Test
    public void theRateUsDialogOfEveryThirdLaunchClosesOrRatesOnce() {
        thirdLaunch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not dismiss it; only the close button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(StartTest.logged(ExternalAnalyticsManager.TAG, "RateUs {Action=Close}"));

        // Closing does not end the offers: the next three launches bring the dialog back.
        MainActivity activity = thirdLaunch();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rate_us).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(StartTest.logged(ExternalAnalyticsManager.TAG, "RateUs {Action=Rate}"));
        // Rating opens a view intent for the store page of the app's own package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=drum.pads.machine.electro", store.getDataString());

        // After a rate, three more launches show no dialog, so rating ends the offers for good.
        ShadowDialog.reset();
        launchPastSplash();
        launchPastSplash();
        launchPastSplash();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateWithoutAStoreClosesTheDialogAndOffersItAgainLater() {
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as on
        // a device without the store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        thirdLaunch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rate_us).performClick();
        assertFalse(dialog.isShowing());
        // thirdLaunch asserts the dialog again, so a rate that could not open the store is not
        // counted as rated.
        thirdLaunch();
    }
}
