/*
 * Lists every sample set from the database in a vertical RecyclerView, and the adapter reports
 * taps through onItemSelected. Tapping a set in the ON_SERVER state does nothing. Tapping any
 * other set shows a video ad, initializing it first if it has not been preloaded. It then stores
 * the set id as the current selection, shows a toast with the set's title, and returns to the drum
 * screen. The video is destroyed when this fragment is destroyed.
 */
package drum.pads.machine.electro.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Toast;

import drum.pads.machine.electro.R;
import drum.pads.machine.electro.adapters.AdapterSamplesSetsRecyclerView;
import drum.pads.machine.electro.db.HelperFactory;
import drum.pads.machine.electro.enums.EnumFragment;
import drum.pads.machine.electro.interfaces.callbacks.CallbackISampleSetsRecyclerViewAdapter;
import drum.pads.machine.electro.models.ModelSamplesSet;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;
import drum.pads.machine.electro.utils.UtilsAdvertising;

import java.util.List;

public class FragmentBaseSamples extends FragmentBase implements CallbackISampleSetsRecyclerViewAdapter {
    /**
     * The adapter is given this same list, so the positions it reports index directly into it.
     */
    private List<ModelSamplesSet> mModelSamplesSetList;

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_samples, null);
        mModelSamplesSetList = HelperFactory.getHelper().getSamplesSetsDAO().getSamplesSets();
        AdapterSamplesSetsRecyclerView adapter = new AdapterSamplesSetsRecyclerView(mModelSamplesSetList, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mMainActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onBackPressed() {
        switchFragment(EnumFragment.DRUM_FRAGMENT);
        // Returns false after switching to the drum screen itself.
        return false;
    }

    @Override
    public void onDestroy() {
        UtilsAdvertising.destroyVideo();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(int position) {
        switch (mModelSamplesSetList.get(position).getSampleSetState()) {
            case ON_SERVER:
                // Sets still in the ON_SERVER state cannot be selected.
                break;
            default:
                if (UtilsAdvertising.isVideoPreload) {
                    UtilsAdvertising.showVideo(mMainActivity);
                } else {
                    UtilsAdvertising.initVideo(mMainActivity);
                    UtilsAdvertising.showVideo(mMainActivity);
                }
                // FragmentBaseDrum reads this id in its initView, so the chosen set loads when the
                // drum view is next built.
                SharedPreferences.setCurrentSelectedSampleSet(mModelSamplesSetList.get(position).getId());
                Toast.makeText(mMainActivity, String.format("Selected %s", mModelSamplesSetList.get(position).getTitle()), Toast.LENGTH_SHORT).show();
                // Back navigation is reused here to return to the drum screen.
                onBackPressed();
                break;
        }
    }
}
