/*
 * DAO for sample rows. Its queries pick the samples that belong to a single sample set, matched by
 * the set-id column. Failures are printed and returned as null, not thrown.
 */
package drum.pads.machine.electro.db.daos;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import drum.pads.machine.electro.models.ModelSample;
import drum.pads.machine.electro.models.ModelSamplesSet;

import java.sql.SQLException;
import java.util.List;

public class DAOSamples extends BaseDaoImpl<ModelSample, Long> {

    public DAOSamples(ConnectionSource connectionSource, Class<ModelSample> modelSampleClass) throws SQLException {
        super(connectionSource, modelSampleClass);
    }

    /**
     * Builds WHERE set_id = samplesSetId. It returns an empty list when the set has no samples and
     * null if the query throws, so callers must check for both.
     */
    public List<ModelSample> getSamples(long samplesSetId) {
        List<ModelSample> samples = null;
        QueryBuilder<ModelSample, Long> queryBuilder = queryBuilder();
        try {
            queryBuilder
                    .where()
                    .eq(ModelSample.SAMPLE_SET_ID_FIELD, samplesSetId);
            samples = query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return samples;
    }

    /**
     * Accepts a set object and queries by its id; a null set gives null without touching the
     * database.
     */
    public List<ModelSample> getSamples(ModelSamplesSet samplesSet) {
        return samplesSet != null ? getSamples(samplesSet.getId()) : null;
    }
}
