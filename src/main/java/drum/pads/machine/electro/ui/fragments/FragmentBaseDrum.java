/*
 * Drum pad screen. initView reads the selected sample set id from preferences, loads that set and
 * its samples from the database helper, and builds a UtilsSoundPool with this fragment as its
 * callback. onInited hides the loading overlay once the pool is ready. Each of the twelve pad
 * layouts sends touches here, and a touch down maps the view id to a pad index, plays that sample
 * and animates the pad. Repeat mode is armed for one press: resetRepeatSampleMode toggles it, the
 * next pad press plays with repeat and starts a looping animation, and stopSamplesRepeat clears
 * all repeats. Each change in these flags invalidates the host's options menu.
 */
package drum.pads.machine.electro.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import drum.pads.machine.electro.R;
import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.enums.EnumDrumButtonType;
import drum.pads.machine.electro.interfaces.callbacks.CallbackISoundPool;
import drum.pads.machine.electro.models.ModelSample;
import drum.pads.machine.electro.models.ModelSamplesSet;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;
import drum.pads.machine.electro.utils.UtilsSoundPool;

import java.util.List;

public class FragmentBaseDrum extends FragmentBase implements View.OnTouchListener, CallbackISoundPool {
    /**
     * Array position is the pad index: the pad at position i plays samples list element i and uses
     * slot i of both ImageView arrays.
     */
    private static final int BUTTONS_IDS[] = new int[]{
            R.id.one,
            R.id.two,
            R.id.three,
            R.id.four,
            R.id.five,
            R.id.six,
            R.id.seven,
            R.id.eight,
            R.id.nine,
            R.id.ten,
            R.id.eleven,
            R.id.twelve
    };

    private UtilsSoundPool mUtilsSoundPool;
    private RelativeLayout mLoadingLayout;
    /**
     * Parallel to BUTTONS_IDS, and a slot stays null when its layout lacks the child view.
     */
    private ImageView mDrumButtons[];
    private ImageView mDrumLoopButtons[];

    /**
     * Armed by resetRepeatSampleMode and cleared by the next pad press.
     */
    private boolean mIsRepeatingMode = false;
    /**
     * Set when a pad starts in repeat mode, and stays set until stopSamplesRepeat.
     */
    private boolean mIsRepeatedSampleExists = false;

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_drum, null);
        // The inherited findViewById works only from here on, because it returns null until
        // mCurrentView is set.
        mLoadingLayout = findViewById(R.id.loading_layout);
        long currentSelectedSampleSetId = SharedPreferences.getCurrentSelectedSampleSet();
        ModelSamplesSet model = HelperFactory.getHelper().getSamplesSetsDAO().getSamplesSet(currentSelectedSampleSetId);
        List<ModelSample> list = HelperFactory.getHelper().getSamplesDAO().getSamples(currentSelectedSampleSetId);
        // mMainActivity was set in onAttach, which runs before onCreateView and so before this
        // method.
        mUtilsSoundPool = new UtilsSoundPool(list, model.getSampleSetState(), mMainActivity, this);
        mDrumButtons = new ImageView[BUTTONS_IDS.length];
        mDrumLoopButtons = new ImageView[BUTTONS_IDS.length];

        for (int i = 0; i < BUTTONS_IDS.length; i++) {
            initButtonImageViews(i, list);
        }
    }

    public boolean isRepeatingMode() {
        return mIsRepeatingMode;
    }

    public boolean isRepeatedSampleExists() {
        return mIsRepeatedSampleExists;
    }

    private void initButtonImageViews(int index, List<ModelSample> list) {
        RelativeLayout layout = findViewById(BUTTONS_IDS[index]);

        if (layout != null) {
            ImageView imageView = layout.findViewById(R.id.button_image_view);
            // The listener is set on the outer layout, so onTouch receives the layout ids that its
            // switch maps.
            layout.setOnTouchListener(this);

            if (imageView != null) {
                // Pads past the end of the list keep the layout's default image. The color is used
                // as an ordinal, so color 2 picks the third EnumDrumButtonType constant.
                if (list != null && index < list.size()) {
                    imageView.setImageResource(EnumDrumButtonType.values()[list.get(index).getColor()].getButtonResDrawable());
                }

                mDrumButtons[index] = imageView;
            }

            imageView = layout.findViewById(R.id.anim_image_view);

            if (imageView != null) {
                mDrumLoopButtons[index] = imageView;
            }
        }
    }

    public void resetRepeatSampleMode() {
        // This is a toggle, so a second call before any pad press disarms the mode.
        mIsRepeatingMode = !mIsRepeatingMode;

        if (mMainActivity != null) {
            mMainActivity.invalidateOptionsMenu();
        }
    }

    public void stopSamplesRepeat() {
        mIsRepeatedSampleExists = false;
        mIsRepeatingMode = false;
        stopLoopingAnimations();
        mUtilsSoundPool.stopSamplesRepeat();

        if (mMainActivity != null) {
            mMainActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool is released with the view, and initView builds a new one when the view is
        // recreated.
        mUtilsSoundPool.release();
    }

    private void startLoopingAnimation(int index) {
        Animation loopAnim = AnimationUtils.loadAnimation(mMainActivity, R.anim.drum_button_loop_anim);
        mDrumLoopButtons[index].startAnimation(loopAnim);
        mDrumLoopButtons[index].setVisibility(View.VISIBLE);
    }

    private void stopLoopingAnimations() {
        for (ImageView loopButton : mDrumLoopButtons) {
            loopButton.setVisibility(View.GONE);
            loopButton.clearAnimation();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are ignored until the pool reports it is initialized, and only ACTION_DOWN plays
        // a sample.
        if (mUtilsSoundPool != null && mUtilsSoundPool.isInited() && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Animation clickAnimation = AnimationUtils.loadAnimation(mMainActivity, R.anim.drum_button_click_anim);
            int index = -1;

            // For example, R.id.three gives index 2, and any unmatched id leaves -1 so nothing
            // plays.
            switch (view.getId()) {
                case R.id.one:
                    index = 0;
                    break;
                case R.id.two:
                    index = 1;
                    break;
                case R.id.three:
                    index = 2;
                    break;
                case R.id.four:
                    index = 3;
                    break;
                case R.id.five:
                    index = 4;
                    break;
                case R.id.six:
                    index = 5;
                    break;
                case R.id.seven:
                    index = 6;
                    break;
                case R.id.eight:
                    index = 7;
                    break;
                case R.id.nine:
                    index = 8;
                    break;
                case R.id.ten:
                    index = 9;
                    break;
                case R.id.eleven:
                    index = 10;
                    break;
                case R.id.twelve:
                    index = 11;
                    break;

            }

            if (index != -1) {
                mUtilsSoundPool.playSample(index, mIsRepeatingMode);
                mDrumButtons[index].startAnimation(clickAnimation);

                if (mIsRepeatingMode) {
                    mIsRepeatedSampleExists = true;
                    startLoopingAnimation(index);

                    if (mMainActivity != null) {
                        mMainActivity.invalidateOptionsMenu();
                    }
                }

                // Resetting after every pad press limits repeat to the single pad pressed next.
                mIsRepeatingMode = false;
            }
        }

        // Returning true consumes every event, including ignored ones.
        return true;
    }

    @Override
    public void onInited() {
        mLoadingLayout.setVisibility(View.GONE);
    }
}
