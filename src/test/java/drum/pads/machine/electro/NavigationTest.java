/*
 * Walks the drawer, the samples list and the splash hand-over on a launched activity. The helpers
 * click the toolbar's navigation button and select menu items and list rows. They run the main
 * looper in 20 ms steps while driving the drawer's scroll, so slides finish inside a test. The
 * screen shown is told apart by the fragment in the main container.
 */
package drum.pads.machine.electro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.inappertising.ads.SDKManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.enums.EnumFragment;
import drum.pads.machine.electro.enums.EnumSampleSetState;
import drum.pads.machine.electro.models.ModelSamplesSet;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;
import drum.pads.machine.electro.ui.activityes.MainActivity;
import drum.pads.machine.electro.ui.fragments.FragmentBaseDrum;
import drum.pads.machine.electro.ui.fragments.FragmentBaseSamples;
import drum.pads.machine.electro.ui.fragments.FragmentBaseSplash;

import java.io.IOException;
import java.sql.SQLException;
import java.time.Duration;

public class NavigationTest extends AppTestBase {

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /** Runs the main looper for 0.8 s, and the drawer's slide, which Robolectric draws no frames for. */
    static void frames(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 40 steps of 20 ms give 0.8 s. Without drawn frames the drawer's scroller only moves
        // through computeScroll; skipping it would leave the drawer mid-slide with isDrawerOpen
        // unchanged.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    static void clickToolbarButton(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.activity_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child, which here is the navigation icon: on the drums it
            // opens the drawer, on the samples screen it returns to the drums.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(activity);
    }

    static void openSamples(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        clickToolbarButton(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Selecting through the menu is expected to close the drawer and swap the fragment.
        navigation.getMenu().performIdentifierAction(R.id.samples, 0);
        frames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(activity) instanceof FragmentBaseSamples);
    }

    static void choose(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition is null for a row that is not laid out, and this line
        // would then throw; positions 1 and 2 fit on screen with two or three sets.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theDrawerOpensTheSamplesAndBackOrTheToolbarButtonReturns() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        clickToolbarButton(activity);
        // With the drawer open, back closes it instead of leaving the drums.
        activity.onBackPressed();
        frames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(activity) instanceof FragmentBaseDrum);

        openSamples(activity);
        assertEquals("Samples", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows for the two seeded sets: Trap first, then Club with the description "Default
        // drum kits".
        assertEquals(2, list.getChildCount());
        assertEquals("Trap", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Default drum kits", ((TextView) list.getChildAt(1).findViewById(R.id.description)).getText().toString());
        assertEquals("Club", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // On the samples screen the same button goes back to the drums instead of opening the
        // drawer.
        clickToolbarButton(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(activity) instanceof FragmentBaseDrum);

        openSamples(activity);
        activity.onBackPressed();
        // A plain idle is enough because no drawer slide is involved.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(activity) instanceof FragmentBaseDrum);
    }

    @Test
    public void choosingASetShowsTheVideoSavesItAndTheDrumsPlayIt() throws IOException {
        MainActivity activity = launch();
        openSamples(activity);

        // Position 1 is Club.
        choose(activity, 1);
        assertEquals("Selected Club", ShadowToast.getTextOfLatestToast());
        assertTrue(StartTest.logged(SDKManager.TAG, "video shown"));
        assertTrue(shown(activity) instanceof FragmentBaseDrum);
        ImageView pad = activity.findViewById(R.id.one).findViewById(R.id.button_image_view);
        // The pad image changes with the set; Club uses the green button drawable.
        assertEquals(R.drawable.drum_green_button, shadowOf(pad.getDrawable()).getCreatedFromResId());
        assertEquals(DrumPadsTest.key("club/drum.mp3"), ShadowDescriptorSoundPool.latest().getLoadedKeys().get(0));

        // A fresh launch builds a new sound pool; club/drum.mp3 loading first again shows the
        // choice was saved and read back.
        launch();
        assertEquals(DrumPadsTest.key("club/drum.mp3"), ShadowDescriptorSoundPool.latest().getLoadedKeys().get(0));
    }

    @Test
    public void aSetOnTheServerDoesNothing() throws SQLException {
        MainActivity activity = launch();
        long selected = SharedPreferences.getCurrentSelectedSampleSet();
        // Added after launch, so it is in the list as row 2 when the samples screen is built.
        HelperFactory.getHelper().getSamplesSetsDAO().create(
                new ModelSamplesSet("Remote", "On the server", EnumSampleSetState.ON_SERVER));
        openSamples(activity);

        choose(activity, 2);
        // Choosing it changes nothing: no toast, the same selected set, and the samples screen
        // stays.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(selected, SharedPreferences.getCurrentSelectedSampleSet());
        assertTrue(shown(activity) instanceof FragmentBaseSamples);
    }

    @Test
    public void theSplashFragmentHandsOverToTheDrumsOnceTheDatabaseIsOpen() {
        MainActivity activity = launch();
        // Flags the database as not open, so the splash fragment has to wait.
        ReflectionHelpers.setStaticField(HelperFactory.class, "mIsDBOpened", false);

        activity.switchFragment(EnumFragment.SPLASH_FRAGMENT, null);
        // After one second with the flag down, the splash is still shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(activity) instanceof FragmentBaseSplash);

        // Once the flag is set, the splash is expected to give way to the drums within the next
        // second.
        HelperFactory.setIsOpened();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(activity) instanceof FragmentBaseDrum);
    }
}
