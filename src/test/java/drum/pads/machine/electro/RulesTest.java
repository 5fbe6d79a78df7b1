/*
 * Checks edge cases of lookups against the seeded database: state ids outside the enum, a fragment
 * with no title resource, and samples of an unknown set id or of a null set.
 */
package drum.pads.machine.electro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.db.daos.DAOSamples;
import drum.pads.machine.electro.enums.EnumFragment;
import drum.pads.machine.electro.enums.EnumSampleSetState;
import drum.pads.machine.electro.models.ModelSamplesSet;

public class RulesTest extends AppTestBase {

    @Test
    public void aStateIdOutsideTheEnumHasNoState() {
        assertNull(EnumSampleSetState.getStateFromId(-1));
        // Ids -1 and 3 fall outside the states; 2 maps to DOWNLOADED.
        assertNull(EnumSampleSetState.getStateFromId(3));
        assertEquals(EnumSampleSetState.DOWNLOADED, EnumSampleSetState.getStateFromId(2));
    }

    @Test
    public void aFragmentWithoutATitleIdHasAnEmptyTitle() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The drums have no title resource and get "" rather than null.
        assertEquals("", EnumFragment.DRUM_FRAGMENT.getFragmentTitle(resources));
        assertEquals("Samples", EnumFragment.SAMPLES_SETS_FRAGMENT.getFragmentTitle(resources));
    }

    @Test
    public void samplesOfAnUnknownSetAreEmptyAndOfNoSetNull() {
        DAOSamples samples = HelperFactory.getHelper().getSamplesDAO();
        // An unknown set id gives an empty list but a null set gives null, so callers need both
        // checks; the sets DAO returns null for an unknown id.
        assertTrue(samples.getSamples(12345).isEmpty());
        assertNull(samples.getSamples((ModelSamplesSet) null));
        assertNull(HelperFactory.getHelper().getSamplesSetsDAO().getSamplesSet(12345));
    }
}
