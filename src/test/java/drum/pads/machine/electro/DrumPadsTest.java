/*
 * Drives the pads through the sound-pool shadow. A launch loads the selected set's twelve samples,
 * touches are sent to pad views, and plays and loop flags are read back by load key. The key is
 * the offset plus length of the loaded descriptor. The last test builds the player directly from
 * temporary files, one of which does not exist.
 */
package drum.pads.machine.electro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import drum.pads.machine.electro.enums.EnumSampleSetState;
import drum.pads.machine.electro.models.ModelSample;
import drum.pads.machine.electro.ui.activityes.MainActivity;
import drum.pads.machine.electro.ui.fragments.FragmentBaseDrum;
import drum.pads.machine.electro.utils.UtilsSoundPool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DrumPadsTest extends AppTestBase {

    /**
     * Opens the asset the way the pool receives it, to get the same offset+length key; two assets
     * with equal offset and length would share a key.
     */
    static String key(String asset) throws IOException {
        try (AssetFileDescriptor descriptor = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            return ShadowDescriptorSoundPool.keyOf(descriptor);
        }
    }

    static int playbacks(ShadowDescriptorSoundPool pool) {
        // Sums over every loaded key, so a play of any sample counts, not just the ones asserted
        // by name.
        return pool.getLoadedKeys().stream().mapToInt(key -> pool.getPathPlaybacks(key).size()).sum();
    }

    static void touch(View pad, int action) {
        // Arguments are downTime, eventTime, action, x, y, metaState: a touch at (1,1) inside the
        // pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void aTouchDownPlaysThePadsSampleOnceAllHaveLoaded() throws IOException {
        MainActivity activity = launch();
        ShadowDescriptorSoundPool pool = ShadowDescriptorSoundPool.latest();

        // The shadow posts each load callback to the main looper, and all twelve have run by the
        // time launch returns, so the loading overlay is expected to be gone.
        assertEquals(12, pool.getLoadedKeys().size());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        touch(activity.findViewById(R.id.one), MotionEvent.ACTION_DOWN);
        // The up event plays nothing; only the two down events count, which gives the total of 2
        // below.
        touch(activity.findViewById(R.id.one), MotionEvent.ACTION_UP);
        touch(activity.findViewById(R.id.twelve), MotionEvent.ACTION_DOWN);

        assertEquals(1, pool.getPathPlaybacks(key("trap/bass1.mp3")).size());
        assertEquals(1, pool.getPathPlaybacks(key("trap/piano2.mp3")).size());
        assertEquals(2, playbacks(pool));
    }

    @Test
    public void repeatLoopsTheNextPadUntilStop() throws IOException {
        MainActivity activity = launch();
        ShadowDescriptorSoundPool pool = ShadowDescriptorSoundPool.latest();
        Toolbar toolbar = activity.findViewById(R.id.activity_toolbar);
        FragmentBaseDrum drums = (FragmentBaseDrum) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        View pad = activity.findViewById(R.id.two);

        // Runs the menu item's handler as a tap would; idle flushes the UI work it posts.
        toolbar.getMenu().performIdentifierAction(R.id.repeat_mode, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(drums.isRepeatingMode());
        assertFalse(toolbar.getMenu().findItem(R.id.stop_repeat).isEnabled());

        // In repeat mode the next pad pressed starts looping and the mode switches itself off, so
        // one press arms one loop.
        touch(pad, MotionEvent.ACTION_DOWN);
        shadowOf(getMainLooper()).idle();
        assertTrue(pool.isLooping(key("trap/drum1.mp3")));
        assertEquals(View.VISIBLE, pad.findViewById(R.id.anim_image_view).getVisibility());
        assertFalse(drums.isRepeatingMode());
        assertTrue(toolbar.getMenu().findItem(R.id.stop_repeat).isEnabled());

        toolbar.getMenu().performIdentifierAction(R.id.stop_repeat, 0);
        shadowOf(getMainLooper()).idle();
        // isLooping is true while any stream of that sound has a nonzero loop value, so stop must
        // clear every loop of it.
        assertFalse(pool.isLooping(key("trap/drum1.mp3")));
        assertEquals(View.GONE, pad.findViewById(R.id.anim_image_view).getVisibility());
        assertFalse(toolbar.getMenu().findItem(R.id.stop_repeat).isEnabled());
    }

    @Test
    public void aDownloadedSetLoadsFromFilesAndAMissingOneNeitherBlocksNorBreaksThePads() throws IOException {
        File first = File.createTempFile("sample", ".mp3");
        File second = File.createTempFile("sample", ".mp3");
        // The lengths differ so the two files get distinct keys, 0+100 and 0+200.
        Files.write(first.toPath(), new byte[100]);
        Files.write(second.toPath(), new byte[200]);
        List<ModelSample> samples = new ArrayList<>();
        samples.add(new ModelSample(1, 9, first.getPath(), 0));
        // The path does not exist; only two keys are expected below, so this sample is skipped
        // without a load.
        samples.add(new ModelSample(2, 9, first.getPath() + ".missing", 0));
        samples.add(new ModelSample(3, 9, second.getPath(), 0));

        // A one-element array, so the lambda can set it.
        boolean[] inited = {false};
        UtilsSoundPool soundPool = new UtilsSoundPool(samples, EnumSampleSetState.DOWNLOADED,
                RuntimeEnvironment.getApplication(), () -> inited[0] = true);
        ShadowDescriptorSoundPool pool = ShadowDescriptorSoundPool.latest();
        // The shadow keeps keys in load order, so this also checks that the files load in list
        // order.
        assertEquals(List.of(ShadowDescriptorSoundPool.keyOf(0, 100), ShadowDescriptorSoundPool.keyOf(0, 200)),
                pool.getLoadedKeys());
        // Load-complete callbacks are posted to the main looper, so init is reported only after
        // idle.
        shadowOf(getMainLooper()).idle();
        assertTrue(inited[0] && soundPool.isInited());

        // 2 reaches the 200-byte file, the third in the list; 1 is the missing second sample,
        // which plays nothing and leaves the total at 1.
        soundPool.playSample(2, false);
        assertTrue(pool.wasPathPlayed(ShadowDescriptorSoundPool.keyOf(0, 200)));
        soundPool.playSample(1, false);
        assertEquals(1, playbacks(pool));
    }
}
