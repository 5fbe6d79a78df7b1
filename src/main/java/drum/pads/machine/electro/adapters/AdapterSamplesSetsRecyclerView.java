/*
 * Shows sample sets as cards in a RecyclerView, with each set's title and description. A tap on a
 * card reports its current adapter position through the callback, and the receiver maps that index
 * back into its own list. setSamplesSetModelList swaps the backing list and redraws every row.
 */
package drum.pads.machine.electro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import drum.pads.machine.electro.R;
import drum.pads.machine.electro.interfaces.callbacks.CallbackISampleSetsRecyclerViewAdapter;
import drum.pads.machine.electro.models.ModelSamplesSet;

import java.util.List;

/**
 * Keeps a reference to the caller's list and does not copy it, so the caller's later changes to
 * that list show up only after a notify call.
 */
public class AdapterSamplesSetsRecyclerView extends RecyclerView.Adapter<AdapterSamplesSetsRecyclerView.SetViewHolder> {

    private CallbackISampleSetsRecyclerViewAdapter mCallback;

    private List<ModelSamplesSet> mModelSamplesSetList;

    public AdapterSamplesSetsRecyclerView(List<ModelSamplesSet> samplesSetModelList,
                                          CallbackISampleSetsRecyclerViewAdapter callback) {
        this.mModelSamplesSetList = samplesSetModelList;
        this.mCallback = callback;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
     * Passing null leaves the adapter empty.
     */
    public void setSamplesSetModelList(List<ModelSamplesSet> samplesSetModelList) {
        this.mModelSamplesSetList = samplesSetModelList;
        notifyDataSetChanged();
    }

    @Override
    public SetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, which drops the layout params from the XML root.
        // SetViewHolder sets width and height itself for that reason.
        return new SetViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sample_card, null));
    }

    @Override
    public void onBindViewHolder(final SetViewHolder holder, int position) {
        holder.mTitleTextView.setText(mModelSamplesSetList.get(position).getTitle());
        holder.mDescriptionTextView.setText(mModelSamplesSetList.get(position).getDescription());
        // The position is read when the card is clicked, not captured at bind time. After inserts
        // or removals the bound position can be stale, and getAdapterPosition returns the row's
        // current index instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return mModelSamplesSetList == null ? 0 : mModelSamplesSetList.size();
    }

    class SetViewHolder extends RecyclerView.ViewHolder {

        private ImageView mCoverImageView;
        private TextView mTitleTextView;
        private TextView mDescriptionTextView;

        public SetViewHolder(View itemView) {
            super(itemView);

            // Needed because of the null parent at inflation: without these params the card would
            // not fill the width of the list.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mCoverImageView = itemView.findViewById(R.id.cover);
            mTitleTextView = itemView.findViewById(R.id.title);
            mDescriptionTextView = itemView.findViewById(R.id.description);
        }
    }
}
