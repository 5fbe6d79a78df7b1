package drum.pads.machine.electro.sharedpreferences;

import android.content.Context;

public class SharedPreferences {

    private static final String SHARED_PREFERENCES_NAME = SharedPreferences.class.getClass().getSimpleName();

    private static android.content.SharedPreferences sSharedPreferences;

    /**
     * The first call caches the instance for the process. Every other method here reads
     * sSharedPreferences directly, so this must be called before any of them.
     */
    public static android.content.SharedPreferences getSharedPreferences(Context context) {
        if (sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    /*
      Launch count is used to count how much time application was launched and to count launches
      to use counter as condition to display an offer to rate us.
      We increase count of launches in Main activity.
    */

    /* 'Launch Count' field ID */
    private static final String LAUNCH_COUNT_FIELD = "launch_count";
    /* By default 'Launch Count' field will set to zero */
    private static final int LAUNCH_COUNT_FIELD_DEFAULT = 0;

    /* 'IsRating Us' field ID */
    private static final String IS_RATE_US = "IS_RATE_US";

    private static final String CURRENT_SELECTED_SAMPLE_SET = "selected_samples_set";
    /**
     * Returned when no sample set has been stored yet, so callers can tell that nothing is
     * selected.
     */
    private static final long DEFAULT_CURRENT_SELECTED_SAMPLE_SET = Long.MIN_VALUE;


    public static boolean isRateUs() {
        return sSharedPreferences.getBoolean(IS_RATE_US, false);
    }

    public static void setRateUs(boolean isRateUs) {
        android.content.SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putBoolean(IS_RATE_US, isRateUs);
        editor.apply();
    }

    /* Increase Launch Count in SharedPreferences */
    public static void setUpLaunchCount() {
        android.content.SharedPreferences.Editor editor = sSharedPreferences.edit();
        // apply writes to disk asynchronously but updates memory at once, so a getLaunchCount call
        // right after sees the new value.
        editor.putInt(LAUNCH_COUNT_FIELD, getLaunchCount() + 1);
        editor.apply();
    }

    public static int getLaunchCount() {
        return sSharedPreferences.getInt(LAUNCH_COUNT_FIELD, LAUNCH_COUNT_FIELD_DEFAULT);
    }

    public static void setCurrentSelectedSampleSet(long sampleSetId) {
        android.content.SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putLong(CURRENT_SELECTED_SAMPLE_SET, sampleSetId);
        editor.apply();
    }

    public static long getCurrentSelectedSampleSet() {
        return sSharedPreferences.getLong(CURRENT_SELECTED_SAMPLE_SET, DEFAULT_CURRENT_SELECTED_SAMPLE_SET);
    }
}
