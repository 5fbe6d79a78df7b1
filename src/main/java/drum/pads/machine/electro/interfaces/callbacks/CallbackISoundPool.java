package drum.pads.machine.electro.interfaces.callbacks;

/**
 * Interface for callback of {@link android.media.SoundPool}.<br>
 */

public interface CallbackISoundPool {
    /**
     * Method to get callback after inition of {@link android.media.SoundPool}.
     */
    public void onInited();
}
