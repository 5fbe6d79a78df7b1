package drum.pads.machine.electro.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Sample model that is contains in database.<br>
 * Each sample correspond to some {@link ModelSamplesSet}.
 */

/*
 * Here I annotate sample for lite orm as a table name of database.
 * Each field in database also annotated.
 */
@DatabaseTable(tableName = "samplesTable")
public class ModelSample {

    /**
     * Public so that queries can filter samples by set. The other fields have no column name, so
     * ORMLite stores them under their field names, and renaming one changes its column.
     */
    public static final String SAMPLE_SET_ID_FIELD = "sample_set_id";

    /*
     * id for lite orm.
     */
    @DatabaseField(generatedId = true)
    private long mId;
    /**
     * Holds the id of a ModelSamplesSet. No foreign key is declared, so the link is kept only by
     * the code that writes it.
     */
    @DatabaseField(columnName = SAMPLE_SET_ID_FIELD)
    private long mSampleSetId;
    @DatabaseField
    private String mPath;
    @DatabaseField
    private int mColor;

    /**
     * ORMLite creates objects through this no-argument constructor when it reads rows, so it must
     * stay.
     */
    public ModelSample() {

    }

    /**
     * Constructor for sample item.
     *
     * @param sampleSetId - id of the set that this sample belongs to.
     * @param path        - path of the sample.
     * @param color       - color of sample in int representation.
     */
    public ModelSample(long sampleSetId, String path, int color) {
        // The id stays 0 here and is filled in by the database when the row is created.
        mSampleSetId = sampleSetId;
        mPath = path;
        mColor = color;
    }

    /**
     * Constructor for sample item.
     *
     * @param id          - id of the item is database.
     * @param sampleSetId - id of the set that this sample belongs to.
     * @param path        - path of the sample.
     * @param color       - color of sample in int representation.
     */
    public ModelSample(long id, long sampleSetId, String path, int color) {
        mId = id;
        mSampleSetId = sampleSetId;
        mPath = path;
        mColor = color;
    }

    /**
     * Method to get sample's id.
     *
     * @return - sample's id.
     */
    public long getId() {
        return mId;
    }

    /**
     * Method to set sample's id
     *
     * @param id - sample's id.
     */
    public void setId(long id) {
        mId = id;
    }

    /**
     * Method to get id of sample set that sample belongs to.
     *
     * @return - sample set's id.
     */
    public long getSampleSetId() {
        return mSampleSetId;
    }

    /**
     * Method to set the id of sample set that sample belongs to.
     *
     * @param sampleSetId - sample set's id.
     */
    public void setSampleSetId(long sampleSetId) {
        mSampleSetId = sampleSetId;
    }

    /**
     * Method to get path of sample.
     *
     * @return - path of sample file.
     */
    public String getPath() {
        return mPath;
    }

    /**
     * Method to set sample's path.<br>
     *
     * @param path - path of sample.
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Method to get color of the sample in int representation.
     *
     * @return - color of the sample in int representation.
     */
    public int getColor() {
        return mColor;
    }

    /**
     * Method to set color of the sample in int representation.
     *
     * @param color - color of the sample in int representation.
     */
    public void setColor(int color) {
        mColor = color;
    }
}
