/*
 * Holds one process-wide HelperDatabase taken from ORMLite's OpenHelperManager, plus a flag that
 * HelperDatabase.onOpen sets. setHelper must run before getHelper returns anything but null.
 * releaseHelper clears both the helper and the flag, so a later setHelper gets a fresh helper.
 */
package drum.pads.machine.electro.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class HelperFactory {

    private static HelperDatabase mHelperDatabase;

    private static boolean mIsDBOpened;

    public static HelperDatabase getHelper() {
        return mHelperDatabase;
    }

    /**
     * Only the first call acquires and opens a helper; later calls do nothing until releaseHelper
     * resets the field.
     */
    public static void setHelper(Context context) {
        if (mHelperDatabase == null) {
            mHelperDatabase = OpenHelperManager.getHelper(context, HelperDatabase.class);
            mHelperDatabase.getWritableDatabase();
        }
    }

    /**
     * Gives the helper back to OpenHelperManager and resets the flag, so isIsDBOpened reads false
     * until the next onOpen.
     */
    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        mHelperDatabase = null;
        mIsDBOpened = false;
    }

    public static boolean isIsDBOpened() {
        return mIsDBOpened;
    }

    public static void setIsOpened() {
        mIsDBOpened = true;
    }
}
