/*
 * Splash screen that checks every 250 ms whether the database is open and then switches to the
 * drum screen. Polling starts in onResume and is cancelled in onPause, so it runs only while the
 * fragment is resumed.
 */
package drum.pads.machine.electro.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import drum.pads.machine.electro.R;
import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.enums.EnumFragment;

public class FragmentBaseSplash extends FragmentBase {
    private static final long SPLASH_POST_DELAY = 250L;

    private Handler mSwitchFragmentHandler;
    private Runnable mSwitchFragmentRunnable;

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_splash, null);
        mSwitchFragmentHandler = new Handler();

        mSwitchFragmentRunnable = new Runnable() {
            @Override
            public void run() {
                // Pending posts are cleared before the check, so only the repost below stays
                // queued.
                cancelHandler();

                if (HelperFactory.isIsDBOpened()) {
                    switchFragment(EnumFragment.DRUM_FRAGMENT);
                } else {
                    mSwitchFragmentHandler.postDelayed(this, SPLASH_POST_DELAY);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        mSwitchFragmentHandler.postDelayed(mSwitchFragmentRunnable, SPLASH_POST_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelHandler();
    }

    private void cancelHandler() {
        mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
        // Passing null removes every callback and message still queued on this handler.
        mSwitchFragmentHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onBackPressed() {
        // Back returns false on the splash screen.
        return false;
    }
}
