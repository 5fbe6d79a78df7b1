package drum.pads.machine.electro.interfaces.callbacks;

/**
 * Interface that implemented by class that will callback click event from adapter.
 */

public interface CallbackISampleSetsRecyclerViewAdapter {
    /**
     * Method to invoke click event from adapter in {@link android.widget.ListView},
     * {@link android.support.v7.widget.RecyclerView}.<br>
     * We invoke this callback each time user click on a item in a list.
     * @param position - item position in a list.
     */
    public void onItemSelected(int position);
}
