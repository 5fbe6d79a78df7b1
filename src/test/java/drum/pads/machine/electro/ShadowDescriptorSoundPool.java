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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the device's part for the app under Robolectric, whose SoundPool leaves descriptor loads
 * unanswered: each descriptor load is recorded under its key (offset and length) and reported
 * loaded on the main looper, as a device does once the sound is decoded. Each play gets a stream
 * of its own whose loop setting is kept. Playbacks are seen through ShadowSoundPool's path
 * methods with that key.
 */
@Implements(SoundPool.class)
public class ShadowDescriptorSoundPool extends ShadowSoundPool {

    private static ShadowDescriptorSoundPool sLatest;

    @RealObject
    private SoundPool mPool;
    private SoundPool.OnLoadCompleteListener mListener;
    private final Map<Integer, String> mKeys = new LinkedHashMap<>();
    private final Map<Integer, Integer> mStreamSounds = new HashMap<>();
    private final Map<Integer, Integer> mStreamLoops = new HashMap<>();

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

    /** Keys of the descriptors loaded, in load order. */
    public List<String> getLoadedKeys() {
        return new ArrayList<>(mKeys.values());
    }

    /** Whether a stream of the sound loaded under this key still loops. */
    public boolean isLooping(String key) {
        return mStreamLoops.entrySet().stream().anyMatch(stream -> stream.getValue() != 0
                && key.equals(mKeys.get(mStreamSounds.get(stream.getKey()))));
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
        mKeys.put(soundId, key);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onLoadComplete(mPool, soundId, 0);
            }
        });
        return soundId;
    }

    @Implementation
    @Override
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
        super._play(soundId, left, right, priority, loop, rate);
        int streamId = mStreamSounds.size() + 1;
        mStreamSounds.put(streamId, soundId);
        mStreamLoops.put(streamId, loop);
        return streamId;
    }

    @Implementation
    protected void setLoop(int streamId, int loop) {
        mStreamLoops.put(streamId, loop);
    }
}
