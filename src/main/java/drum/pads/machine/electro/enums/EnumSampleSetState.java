package drum.pads.machine.electro.enums;

/**
 * Enum that contain state of sample set. State contain info about is sample set is existed on server
 * or default (doing program resources) or already downloaded.
 */

public enum EnumSampleSetState {
    /**
     * The ordinal is what ModelSamplesSet stores in the database, so reordering these constants
     * changes the meaning of saved rows.
     */
    DEFAULT,
    ON_SERVER,
    DOWNLOADED;

    /**
     * Method that returns id of the current state.
     *
     * @return - id of enum state.
     */
    public int getId() {
        return this.ordinal();
    }

    /**
     * Method to get state from id of enum state.
     *
     * @param id - id of state in enum.
     * @return - enum state from id, else null.
     */
    public static EnumSampleSetState getStateFromId(int id) {
        // Out-of-range ids such as -1 or 3 return null.
        if (id >= 0 && id < EnumSampleSetState.values().length) {
            return EnumSampleSetState.values()[id];
        } else return null;
    }
}
