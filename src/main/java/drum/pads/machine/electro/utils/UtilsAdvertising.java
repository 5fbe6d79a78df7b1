/*
 * Static helpers that keep one interstitial and one video ad from the ad SDK and track their
 * loading through public static flags, which the SDK's listener callbacks set. initFullScreen has
 * to run before showFullScreenAd can show anything, and showing is skipped until the load callback
 * has fired. For video, initVideo creates the ad on its first call and asks for another preload on
 * later calls. destroyVideo resets the flags, and showVideo polls on a Handler every half second
 * until the ad is shown, fails or is destroyed, or is no longer marked as created.
 */
package drum.pads.machine.electro.utils;

import android.app.Activity;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;
import com.inappertising.ads.ad.mediation.AdControl;

 public class UtilsAdvertising {

    /**
     * Starts true, so showVideo does nothing until initVideo has been called.
     */
    public static boolean isVideoDestroyed = true;

    /**
     * isVideoCreated prevents a second video ad from being created; the other two flags are set by
     * the SDK callbacks and read by the polling in showVideo.
     */
    public static boolean isVideoCreated, isVideoPreload, isVideoFailed;

    public static boolean isLoadFullScreen, isLoadFullScreenFail;


    /**
     * FullScreen
     */

    private static Interstitial interstitial;

    public static void initFullScreen(Activity activity) {
        //Create Interstitial View and set listener
        interstitial = SDKManager.createInterstitialAd(activity, new SDKManager.AdListener() {
            @Override
            public void onAdLoaded(AdControl adControl) {
                isLoadFullScreen = true;
            }
            @Override
            public void onAdFailedToLoad(String s, AdControl adControl) {
                isLoadFullScreen = false;
                // isLoadFullScreenFail stays true after the first failure, because nothing in this
                // class resets it.
                isLoadFullScreenFail = true;
            }
        });
    }
    public static boolean isLoadFullScreen() {
        return (isLoadFullScreen && interstitial != null);
    }
    public static void showFullScreenAd() {
        if (isLoadFullScreen() && interstitial != null) {
            interstitial.showAd();
        }
    }

    /** Video Ad */

    public static Video videoAd;

    /**
     * On later calls the existing ad is reused and asked to preload again, but only while no
     * preload has completed.
     */
    public static void initVideo(Activity activity){
        isVideoDestroyed = false;
        if(!isVideoCreated){
             videoAd = SDKManager.createVideoAd(activity, new SDKManager.AdListener() {
                @Override
                public void onAdLoaded(AdControl adControl) {
                    isVideoPreload = true;
                    isVideoFailed = false;
                }

                @Override
                public void onAdFailedToLoad(String s, AdControl adControl) {
                    isVideoFailed = true;
                }
            });
            isVideoCreated = true;
        } else if(!isVideoPreload)
            videoAd.preloadAd();
    }
    /**
     * Only the flags are cleared and videoAd keeps its reference; because isVideoCreated is now
     * false, the next initVideo creates a new ad.
     */
    public static void destroyVideo(){
        isVideoDestroyed = true;
        isVideoCreated = false;
        isVideoPreload = false;
        isVideoFailed = false;
    }
    public static void showVideo(Activity activity) {
        // The Handler is bound to the Looper of the calling thread, so this has to be called from
        // a thread with a Looper, and each check runs on that thread.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isVideoDestroyed)
                    return;
                if (isVideoFailed) {
                    // Drops any queued repeat of this check, so polling stops after a failure.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    // Example: if the preload finishes 1.2 s after the call, the check runs at 0,
                    // 0.5, 1.0 and 1.5 s and shows the ad on the fourth run; if the ad was never
                    // created, nothing is scheduled and the call just ends.
                    if (isVideoPreload) {
                        videoAd.showAd();
                        handler.removeCallbacksAndMessages(null);
                    } else if (isVideoCreated)
                        handler.postDelayed(this, 500);
                }
            }
        });
    }
}
