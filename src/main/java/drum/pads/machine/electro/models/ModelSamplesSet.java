package drum.pads.machine.electro.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import drum.pads.machine.electro.enums.EnumSampleSetState;

/**
 * Sample set model that is contains in database.<br>
 * Samples set is categorized list of samples.<br>
 */

/*
 * Here I annotate sample set for lite orm as a table name of database.
 * Each field in database also annotated.
 */
@DatabaseTable(tableName = "samplesSetsTable")
public class ModelSamplesSet {
    /*
     * id for lite orm.
     */
    @DatabaseField(generatedId = true)
    private long mId;
    /**
     * These fields have no explicit column names, so ORMLite uses the field names, and renaming a
     * field changes its column.
     */
    @DatabaseField
    private String mTitle;
    @DatabaseField
    private String mDescription;
    /**
     * Holds the ordinal of EnumSampleSetState, not the enum itself. The no-argument constructor
     * leaves it at 0, which reads back as DEFAULT.
     */
    @DatabaseField
    private int mSampleSetState;

    /**
     * ORMLite needs this constructor to create objects when it reads rows.
     */
    public ModelSamplesSet() {

    }

    /**
     * Constructor for sample set item.
     *
     * @param title          - title of samples set.
     * @param description    - description of samples set.
     * @param sampleSetState - state of sample set.
     */
    public ModelSamplesSet(String title, String description, EnumSampleSetState sampleSetState) {
        // A null state throws a NullPointerException here because getId is called on it. The id
        // stays 0 until the database assigns one.
        mTitle = title;
        mDescription = description;
        mSampleSetState = sampleSetState.getId();
    }

    /**
     * Constructor for samples set item.
     *
     * @param id             - id of the item in database.
     * @param title          - title of samples set.
     * @param description    - description of samples set.
     * @param sampleSetState - state of sample set.
     */
    public ModelSamplesSet(long id, String title, String description, EnumSampleSetState sampleSetState) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mSampleSetState = sampleSetState.getId();
    }

    /**
     * Method to get samples set's id.
     *
     * @return - samples set's id.
     */
    public long getId() {
        return mId;
    }

    /**
     * Method to set samples set's id.
     *
     * @param id - samples set's id.
     */
    public void setId(long id) {
        mId = id;
    }

    /**
     * Method to get samples set's title.
     *
     * @return - samples set's title.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Method to set samples set's title.
     *
     * @param title - samples set's title.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Method to get samples set's description.
     *
     * @return - samples set's description.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Method to set samples set's description.
     *
     * @param description - samples set's description.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Method to get sample set's state.<br>
     * Sample set can have 3 states:<br>
     * 1.Default - belongs to default samples.<br>
     * 2.Downloaded - belongs to samples that are downloaded by clinet.<br>
     * 3.On server - belongs to samples that are in server.<br>
     *
     * @return - enum state of samples set.
     */
    public EnumSampleSetState getSampleSetState() {
        // Returns null if the stored number lies outside the enum, for example a stored 5.
        return EnumSampleSetState.getStateFromId(mSampleSetState);
    }

    /**
     * Method to set sample set's state.<br>
     * Sample set can have 3 states:<br>
     * 1.Default - belongs to default samples.<br>
     * 2.Downloaded - belongs to samples that are downloaded by clinet.<br>
     * 3.On server - belongs to samples that are in server.<br>
     *
     * @param sampleSetState - enum state of sample set.
     */
    public void setSampleSetState(EnumSampleSetState sampleSetState) {
        // A null state throws here, just as in the constructors.
        mSampleSetState = sampleSetState.getId();
    }
}
