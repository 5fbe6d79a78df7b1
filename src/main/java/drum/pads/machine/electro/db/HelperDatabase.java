/*
 * ORMLite open helper for the database file that holds samples and sample sets. On first creation
 * it builds both tables, inserts two default sets ("Trap" and "Club") with twelve samples each,
 * and stores the Trap set as the current selection. Each open marks HelperFactory as opened. The
 * two DAO getters create their DAO lazily and cache it on this helper.
 */
package drum.pads.machine.electro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import drum.pads.machine.electro.db.daos.DAOSamples;
import drum.pads.machine.electro.db.daos.DAOSamplesSets;
import drum.pads.machine.electro.enums.EnumDrumButtonType;
import drum.pads.machine.electro.enums.EnumSampleSetState;
import drum.pads.machine.electro.models.ModelSample;
import drum.pads.machine.electro.models.ModelSamplesSet;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class HelperDatabase extends OrmLiteSqliteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the stored version; onUpgrade is called only when this
     * number is raised.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "drumDB.db";

    private DAOSamples mDAOSamples;
    private DAOSamplesSets mDAOSamplesSets;

    public HelperDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file does not exist yet. It inserts 2 sets and 12 + 12 = 24
     * samples in total.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ModelSample.class);
            TableUtils.createTable(connectionSource, ModelSamplesSet.class);

            ModelSamplesSet defaultSamplesSet1 = new ModelSamplesSet("Trap",
                    "Default drum kits", EnumSampleSetState.DEFAULT);
            // The set's id is read right after create. The stored selection and every sample below
            // depend on create having filled that id in.
            getSamplesSetsDAO().create(defaultSamplesSet1);

            // Selects the first default set, so a fresh install starts with Trap as the current
            // kit.
            SharedPreferences.setCurrentSelectedSampleSet(defaultSamplesSet1.getId());

            // Collects the samples of both sets so that a single loop inserts them after both sets
            // exist.
            List<ModelSample> samples = new ArrayList<>();

            // The button type is stored as an enum ordinal, so reordering the EnumDrumButtonType
            // constants would change the meaning of rows already saved.
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/bass1.mp3", EnumDrumButtonType.SHORT.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/drum1.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/drum2.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/bass2.mp3", EnumDrumButtonType.SHORT.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/synth1.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/synth2.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/kick.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/hihat.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/snare.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/chant.mp3", EnumDrumButtonType.SHORT.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/piano1.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet1.getId(), "trap/piano2.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));

            ModelSamplesSet defaultSamplesSet2 = new ModelSamplesSet("Club",
                    "Default drum kits", EnumSampleSetState.DEFAULT);
            // Created after Trap, so it gets the next id. Its samples use that id as their set
            // link.
            getSamplesSetsDAO().create(defaultSamplesSet2);

            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/drum.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/drum1.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/drum2.mp3", EnumDrumButtonType.DRUM.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/bass.mp3", EnumDrumButtonType.SHORT.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/bass1.mp3", EnumDrumButtonType.SHORT.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/effect.mp3", EnumDrumButtonType.SHORT.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/loop1.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/loop2.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/loop3.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/loop.mp3", EnumDrumButtonType.INSTRUMENTAL.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/vocal.mp3", EnumDrumButtonType.CHORUS.ordinal()));
            samples.add(new ModelSample(defaultSamplesSet2.getId(), "club/vocal.mp3", EnumDrumButtonType.CHORUS.ordinal()));

            // Inserted one at a time; a failure stops the loop and, thrown on below, rolls back the
            // whole creation, so the next open runs onCreate again.
            for (ModelSample sample : samples) {
                getSamplesDAO().create(sample);
            }
        } catch (Exception exception) {
            // onCreate cannot throw the checked SQLException from ORMLite, so it is wrapped
            // unchecked and passed up to the open call.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Runs on every open, including right after onCreate, so HelperFactory.isIsDBOpened becomes
     * true once any open succeeds.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        HelperFactory.setIsOpened();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
    }

    /**
     * Builds the DAO on the first call and caches it after that. If construction fails, the error
     * is printed, null is returned, and the next call tries again.
     */
    public DAOSamples getSamplesDAO() {
        if (mDAOSamples == null) {
            try {
                mDAOSamples = new DAOSamples(getConnectionSource(), ModelSample.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDAOSamples;
    }

    /**
     * Same lazy pattern as getSamplesDAO: the DAO is cached once built, and a failed build returns
     * null and is retried on the next call.
     */
    public DAOSamplesSets getSamplesSetsDAO() {
        if (mDAOSamplesSets == null) {
            try {
                mDAOSamplesSets = new DAOSamplesSets(getConnectionSource(), ModelSamplesSet.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDAOSamplesSets;
    }
}
