/*
 * Wraps a SoundPool that loads one sound per sample model, from app assets or from files on disk
 * depending on the set state, and plays the sounds by list position. The constructor builds the
 * pool, registers itself as the load listener and issues every load at once. onLoadComplete counts
 * the results and fires the callback when the count reaches the number of loads issued. Playing
 * remembers the last stream of each sample, so a retrigger stops the previous one, and looping
 * streams are kept separately so that stopSamplesRepeat can end their loops.
 */
package drum.pads.machine.electro.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import drum.pads.machine.electro.enums.EnumSampleSetState;
import drum.pads.machine.electro.interfaces.callbacks.CallbackISoundPool;
import drum.pads.machine.electro.models.ModelSample;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UtilsSoundPool implements SoundPool.OnLoadCompleteListener{
    /**
     * Upper limit on streams the pool plays at the same time.
     */
    private static final int MAX_STREAM_COUNT = 12;

    /**
     * Maps a sample model id to the stream most recently started for it.
     */
    private Map<Long, Integer> mPlayingStreamsId;
    private SoundPool mSoundPool;

    private List<ModelSample> mSampleList;
    /**
     * Keys are sample ids narrowed to int, and values are the sound ids returned by load; only
     * samples whose load was issued appear here.
     */
    private Map<Integer, Integer> mSamplesIds;
    /**
     * Holds only streams started with loop -1; stopSamplesRepeat reads it and then empties it.
     */
    private Map<Long, Integer> mRepeatedStreamsId;

    private EnumSampleSetState mEnumSampleSetState;

    private CallbackISoundPool mCallback;

    /**
     * Counts every completion report, successful or not.
     */
    private int mLoadedSampleCount;
    /**
     * Counts loads actually issued; missing files and IO errors are not counted.
     */
    private int mLoadingSampleCount;

    /**
     * Becomes true only when a callback was supplied; with a null callback it stays false even
     * after every load finishes.
     */
    private boolean mIsInited = false;

    public UtilsSoundPool(List<ModelSample> sampleList, EnumSampleSetState mode, Context context, CallbackISoundPool callback){
        mEnumSampleSetState = mode;

        mSamplesIds = new HashMap<>();
        mRepeatedStreamsId = new HashMap<>();

        mSampleList = sampleList;

        mPlayingStreamsId = new HashMap<>();
        // AudioAttributes and SoundPool.Builder exist only from API 21; older devices fall back to
        // the stream-type constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder= new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAM_COUNT);
            mSoundPool = builder.build();
        } else {
            //noinspection deprecation
            mSoundPool = new SoundPool(MAX_STREAM_COUNT, AudioManager.STREAM_MUSIC, 0);
        }

        // Registered before the loads are issued in soundPoolSamplesInit, so no completion report
        // is missed.
        mSoundPool.setOnLoadCompleteListener(this);
        mCallback = callback;
        soundPoolSamplesInit(context);
    }

    public boolean isInited(){
        return mIsInited;
    }

    public void release(){
        // The sample list is the caller's own list, so clearing it also empties it for the caller;
        // afterwards the pool and several collections are null, and later play or stop calls throw
        // NullPointerException.
        mSoundPool.release();
        mRepeatedStreamsId.clear();
        mSampleList.clear();
        mPlayingStreamsId.clear();

        mSoundPool = null; mRepeatedStreamsId = null; mSampleList = null; mPlayingStreamsId = null;
    }

    private void soundPoolSamplesInit(Context context){
        // Unloads sounds from an earlier load pass; when called from the constructor the map is
        // still empty.
        for (Map.Entry<Integer, Integer> entry : mSamplesIds.entrySet()){
            mSoundPool.unload(entry.getValue());
        }

        mSamplesIds.clear();
        mRepeatedStreamsId.clear();

        mLoadedSampleCount = 0;
        mLoadingSampleCount = 0;

        for (int i = 0 ; i<mSampleList.size() ; i++){
            try {
                // Sentinel meaning no load was issued, for example for a missing file; such
                // samples get no sound id.
                int id = Integer.MIN_VALUE;
                switch (mEnumSampleSetState){
                    case DEFAULT:
                        AssetFileDescriptor descriptor = context.getAssets().openFd(mSampleList.get(i).getPath());
                        id = mSoundPool.load(descriptor, 1);
                        descriptor.close();
                        break;

                    case DOWNLOADED:
                        File file = new File(mSampleList.get(i).getPath());
                        if (file.exists()){
                            FileInputStream in = new FileInputStream(file);
                            // available() is used as the length of the whole file, read from
                            // offset 0.
                            int sampleLength = in.available();
                            id = mSoundPool.load(in.getFD(), 0, sampleLength, 1);
                            in.close();
                        }
                        break;
                }

                if (id != Integer.MIN_VALUE) {
                    mSamplesIds.put((int)mSampleList.get(i).getId(), id);
                    // Only the loads issued here will report back, so only they are awaited.
                    mLoadingSampleCount++;
                }
            } catch (IOException e) {
                // The failing sample is skipped and isn't counted, and the remaining samples still
                // load.
                e.printStackTrace();
            }
        }

    }

    public int playSample(int position, boolean repeat){
        // true maps to loop -1, which repeats forever, and false maps to 0, which plays once.
        return playSample(position, getSampleId(position), repeat?-1:0);
    }

    public int playSample(int position, int soundId, int repeat){

        int streamId;
        // Out-of-range positions return 0, the same value SoundPool returns for a failed play.
        if (position < mSampleList.size() && position >= 0) {

            long sampleId = mSampleList.get(position).getId();
            // Stopping the previous stream of the same sample makes a retrigger restart the sound
            // rather than layer it.
            if (mPlayingStreamsId.containsKey(sampleId))
                mSoundPool.stop(mPlayingStreamsId.get(sampleId));

            // Full volume on both channels, priority 0 and normal rate 1.0.
            streamId = mSoundPool.play(soundId, 1, 1, 0, repeat, 0);

            mPlayingStreamsId.put(sampleId, streamId);

            if (repeat == -1)
                mRepeatedStreamsId.put(sampleId, streamId);

        } else streamId = 0;

        return streamId;
    }

    public int getSampleId(int index){
        if (index >= 0 && index < mSampleList.size() && mSampleList.get(index) != null) {
            // Returns Integer.MIN_VALUE for an out-of-range position, a null entry, or a sample
            // with no issued load.
            Integer soundId = mSamplesIds.get((int) mSampleList.get(index).getId());
            return soundId != null ? soundId : Integer.MIN_VALUE;
        } else return Integer.MIN_VALUE;
    }

    public void stopSamplesRepeat(){
        // Streams are paused while each looping stream gets loop 0, so it ends after its current
        // pass; autoResume then restarts every paused stream.
        mSoundPool.autoPause();
        for (Map.Entry<Long, Integer> entry : mRepeatedStreamsId.entrySet()){
            mSoundPool.setLoop(entry.getValue(), 0);
        }
        mSoundPool.autoResume();
        // Cleared so that a later call doesn't touch streams that have already ended.
        mRepeatedStreamsId.clear();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

        // Example: 16 samples with 2 missing files issue 14 loads, so onInited fires at the 14th
        // report; with no loads issued, no report arrives and onInited never fires.
        mLoadedSampleCount++;
        if(mLoadedSampleCount >= mLoadingSampleCount){
            if(mCallback != null){
                mCallback.onInited();
                mIsInited = true;
            }
        }
    }
}
