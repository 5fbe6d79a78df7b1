/*
 * Base class for the app's screens. onCreateView calls the subclass's initView, which must assign
 * mCurrentView, and returns that view. onAttach caches the host when it is a MainActivity. The
 * switchFragment overloads pass navigation to that host.
 */
package drum.pads.machine.electro.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drum.pads.machine.electro.enums.EnumFragment;
import drum.pads.machine.electro.ui.activityes.MainActivity;

public abstract class FragmentBase extends Fragment {
    /**
     * Stays null if the fragment is attached to any other Context, and switchFragment then throws
     * NullPointerException.
     */
    protected MainActivity mMainActivity;
    protected View mCurrentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mMainActivity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If initView leaves mCurrentView unset, null is returned and the fragment has no view.
        initView(inflater, savedInstanceState);
        return mCurrentView;
    }

    protected abstract void initView(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * Returns null until initView sets mCurrentView. A wrong target type fails at the caller's
     * assignment.
     */
    protected <T extends View> T findViewById(int id) {
        return mCurrentView == null ? null : mCurrentView.findViewById(id);
    }

    /**
     * The default returns true, and the subclasses override it to return false.
     */
    public boolean onBackPressed() {
        return true;
    }

    protected void switchFragment(EnumFragment enumFragment) {
        mMainActivity.switchFragment(enumFragment, null);
    }

    protected void switchFragment(EnumFragment enumFragment, Bundle bundle) {
        mMainActivity.switchFragment(enumFragment, bundle);
    }
}
