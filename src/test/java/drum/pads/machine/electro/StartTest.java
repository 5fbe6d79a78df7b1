/*
 * Checks what launches leave behind. After the first, the database holds two sets of twelve
 * samples each with the first selected. The drums show with an image on every pad, the splash is
 * still up and the drawer is locked closed. Two more launches then check that a conversion is
 * logged on the third but not on the second.
 */
package drum.pads.machine.electro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.inappertising.ads.tracking.ModernTracker;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import drum.pads.machine.electro.db.HelperDatabase;
import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.models.ModelSamplesSet;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;
import drum.pads.machine.electro.ui.activityes.MainActivity;
import drum.pads.machine.electro.ui.fragments.FragmentBaseDrum;

import java.util.List;

public class StartTest extends AppTestBase {

    /**
     * Pad view ids in pad order; each pad holds its own button_image_view.
     */
    static final int[] PADS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine, R.id.ten, R.id.eleven, R.id.twelve};

    /**
     * Prefix match over the messages logged under a tag; the other test classes use it too.
     */
    static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    @Test
    public void launchSeedsTheSetsShowsTheDrumsAndEveryThirdSendsAConversion() {
        MainActivity activity = launch();

        HelperDatabase helper = HelperFactory.getHelper();
        List<ModelSamplesSet> sets = helper.getSamplesSetsDAO().getSamplesSets();
        assertEquals(2, sets.size());
        assertEquals("Trap", sets.get(0).getTitle());
        assertEquals("Club", sets.get(1).getTitle());
        assertEquals(12, helper.getSamplesDAO().getSamples(sets.get(0)).size());
        assertEquals(12, helper.getSamplesDAO().getSamples(sets.get(1)).size());
        assertEquals(sets.get(0).getId(), SharedPreferences.getCurrentSelectedSampleSet());

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof FragmentBaseDrum);
        for (int pad : PADS) {
            assertNotNull(((ImageView) activity.findViewById(pad).findViewById(R.id.button_image_view)).getDrawable());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_toolbar).getVisibility());
        // Still visible, because the looper has not yet run past the splash.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer stays locked closed while the splash is shown.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        launch();
        // No conversion after two launches; the third logs one with the tracker's parameters.
        assertFalse(logged(ModernTracker.TAG, "CONVERSION"));
        launch();
        assertTrue(logged(ModernTracker.TAG, "CONVERSION {aff=100, app=300, pub=200}"));
    }
}
