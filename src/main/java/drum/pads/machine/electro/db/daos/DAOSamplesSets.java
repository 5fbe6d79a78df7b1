/*
 * DAO for sample-set rows, with lookup by id and a full listing. In both, errors are caught,
 * printed and returned as null.
 */
package drum.pads.machine.electro.db.daos;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import drum.pads.machine.electro.models.ModelSamplesSet;

import java.sql.SQLException;
import java.util.List;

public class DAOSamplesSets extends BaseDaoImpl<ModelSamplesSet, Long> {

    public DAOSamplesSets(ConnectionSource connectionSource, Class<ModelSamplesSet> modelSamplesSetClass) throws SQLException {
        super(connectionSource, modelSamplesSetClass);
    }

    /**
     * queryForId returns null when no row has this id. A query error also gives null, so the two
     * cases look the same to the caller.
     */
    public ModelSamplesSet getSamplesSet(long id) {
        ModelSamplesSet samplesSet = null;

        try {
            samplesSet = queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return samplesSet;
    }

    /**
     * Returns every set in the table: empty when none exist, null if the query fails.
     */
    public List<ModelSamplesSet> getSamplesSets() {
        List<ModelSamplesSet> samplesSets = null;
        try {
            samplesSets = queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return samplesSets;
    }
}
