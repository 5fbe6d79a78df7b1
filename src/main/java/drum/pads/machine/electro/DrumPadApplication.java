/*
 * Runs app-wide setup when the process starts: crash reporting, analytics metrics, preferences and
 * the shared database helper. On termination it releases the helper. It also keeps a static
 * visibility flag that activities set through activityResumed and activityPaused, and that other
 * code reads through isActivityVisible.
 */
package drum.pads.machine.electro;

import android.support.multidex.MultiDexApplication;

import com.inappertising.ads.ExternalAnalyticsManager;

import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;
import drum.pads.machine.electro.utils.CrashReportHandler;

public class DrumPadApplication extends MultiDexApplication {

    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();

        CrashReportHandler.attach(this);
        ExternalAnalyticsManager.initAllMetrics(this);
        SharedPreferences.getSharedPreferences(this);
        // setHelper has to come before getHelper, which returns null until a helper exists. The
        // extra getWritableDatabase call opens the database, and on first launch that runs
        // HelperDatabase.onCreate.
        HelperFactory.setHelper(this);
        try {
            HelperFactory.getHelper().getWritableDatabase();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        HelperFactory.releaseHelper();
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
