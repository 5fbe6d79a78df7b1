package drum.pads.machine.electro;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;

/**
 * Plays the device's part for the app under Robolectric, whose SoundPool leaves descriptor loads
 * unanswered: each descriptor load is recorded under its key (offset and length) and reported
 * loaded on the main looper, as a device does once the sound is decoded. Playbacks are seen
 * through ShadowSoundPool's path methods with that key.
 */
@Implements(SoundPool.class)
public class ShadowDescriptorSoundPool extends ShadowSoundPool {

    private static ShadowDescriptorSoundPool sLatest;

    @RealObject
    private SoundPool mPool;
    private SoundPool.OnLoadCompleteListener mListener;

    /** The shadow of the sound pool created last. */
    public static ShadowDescriptorSoundPool latest() {
        return sLatest;
    }

    public static String keyOf(long offset, long length) {
        return offset + "+" + length;
    }

    public static String keyOf(AssetFileDescriptor descriptor) {
        return keyOf(descriptor.getStartOffset(), descriptor.getLength());
    }

    @Implementation
    @Override
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        super.setOnLoadCompleteListener(listener);
        mListener = listener;
        sLatest = this;
    }

    @Implementation
    protected int load(AssetFileDescriptor descriptor, int priority) {
        return loadKey(keyOf(descriptor), priority);
    }

    @Implementation
    protected int load(FileDescriptor descriptor, long offset, long length, int priority) {
        return loadKey(keyOf(offset, length), priority);
    }

    private int loadKey(String key, int priority) {
        int soundId = load(key, priority);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onLoadComplete(mPool, soundId, 0);
            }
        });
        return soundId;
    }
}
