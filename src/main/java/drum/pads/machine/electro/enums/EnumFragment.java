package drum.pads.machine.electro.enums;

import android.content.res.Resources;
import android.os.Bundle;

import drum.pads.machine.electro.R;
import drum.pads.machine.electro.ui.fragments.FragmentBase;
import drum.pads.machine.electro.ui.fragments.FragmentBaseDrum;
import drum.pads.machine.electro.ui.fragments.FragmentBaseSamples;
import drum.pads.machine.electro.ui.fragments.FragmentBaseSplash;

/**
 * List of the fragments of the application.<br>
 * When we add some fragment we just should to add it in the list of the fragments with res id to fragment's title.
 * We can use {@link FragmentBase} to used defined in its child classes, like onBackPressed.<br>
 * By switching fragment in MainActivity we check if we handle back button and
 * ask {@link FragmentBase} to handle it in proper way.
 */

public enum EnumFragment {

    /*
     * Every appeared Fragment should to add in this list and to check in method instanceFragment to
     * create proper object by this type.
     */
    SPLASH_FRAGMENT(0),
    /**
     * A title id of 0 means the fragment has no title, so getFragmentTitle returns an empty string
     * for it.
     */
    DRUM_FRAGMENT(0),
    SAMPLES_SETS_FRAGMENT(R.string.title_samples_sets_fragment);

    private int mFragmentResTitleId;

    EnumFragment(int fragmentTitle) {
        mFragmentResTitleId = fragmentTitle;
    }

    /**
     * Method to get context to find title of a fragment from strings resource using res id.<br>
     * If there is no title id (mFragmentResTitleId value is 0) than return "".
     *
     * @param resources - resources of context.
     * @return - string that contains title of the current Fragment.
     */
    public String getFragmentTitle(Resources resources) {
        // Id 0 is checked first so getString is never called with it.
        return mFragmentResTitleId == 0 ? "" : resources.getString(mFragmentResTitleId);
    }

    /**
     * Method to get class of displayed Fragment.<br>
     * Every new fragment should to appear in this method.
     *
     * @return - class of displayed Fragment.<br>
     */
    public FragmentBase instanceFragment() {
        // A constant with no case below yields null, and switchFragment ignores null, so such a
        // fragment would never be shown.
        FragmentBase fragment = null;
        switch (this) {
            case SPLASH_FRAGMENT: {
                fragment = new FragmentBaseSplash();
                break;
            }

            case DRUM_FRAGMENT: {
                fragment = new FragmentBaseDrum();
                break;
            }

            case SAMPLES_SETS_FRAGMENT: {
                fragment = new FragmentBaseSamples();
                break;
            }
        }
        return fragment;
    }

    /**
     * Method to get class of displayed fragment with data in bundle.<br>
     *
     * @param bundle - bundle with data that is passed to fragment.
     * @return - instance of data Fragment.
     */
    public FragmentBase instanceFragment(Bundle bundle) {
        FragmentBase fragment = instanceFragment();
        // A null bundle leaves the fragment without arguments; none are set.
        if (fragment != null && bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
