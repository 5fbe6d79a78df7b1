package drum.pads.machine.electro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;
import drum.pads.machine.electro.ui.activityes.MainActivity;
import drum.pads.machine.electro.utils.UtilsAdvertising;

/**
 * Starts the app as Android does: the launcher activity resolved from the manifest, in the
 * Application that the manifest names. Static state of the app outlives a test in Robolectric's
 * sandbox, so it is put back after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ActivityController<? extends Activity> launcher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static MainActivity launch() {
        return (MainActivity) launcher().setup().get();
    }

    @After
    public void resetAppState() {
        HelperFactory.releaseHelper();
        ReflectionHelpers.setStaticField(SharedPreferences.class, "sSharedPreferences", null);
        UtilsAdvertising.destroyVideo();
        UtilsAdvertising.isLoadFullScreen = false;
        UtilsAdvertising.isLoadFullScreenFail = false;
        DrumPadApplication.activityPaused();
    }
}
