package com.ralrevan.dinosaurs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads and shows app open ads, tracking the current activity through the
 * application's activity lifecycle callbacks.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private AppOpenAd appOpenAd = null;

    /**
     * Static so CustomRewardAd can set it too, which keeps an app open ad from being shown while a
     * rewarded ad is on screen.
     */
    public static boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final MAMEApplication myApplication;

    /** Keeps track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    private long loadTime = 0;

    private static final String TAG = "SplashHandler";

    private boolean isLoading = false;
    private Activity currentActivity;

    /** Constructor. */
    public AppOpenManager(MAMEApplication myApplication) {
        this.myApplication = myApplication;

        // Registered here so currentActivity follows every activity of the application from
        // construction onward.
        this.myApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Starts at most one load at a time, and none while an unexpired ad is held.
     */
    public void fetchAd() {

        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        if (isLoading) {
            return;
        }

        loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    Log.i(TAG, "onAdLoaded");
                    appOpenAd = ad;
                    loadTime = new Date().getTime();

                    isLoading=false;
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isLoading=false;
                    Log.i(TAG, "onAdFailedToLoad:" + loadAdError);
                }
            };

        AdRequest request = getAdRequest();
        AppOpenAd.load(
            myApplication, MAMEApplication.openId, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);

        // Both load callbacks clear this again, so a failed load does not block later fetches.
        isLoading=true;
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method to check if ad was loaded less than n hours ago. */
     private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
         // loadTime stays 0 until a load succeeds; isAdAvailable checks appOpenAd first, so that
         // value never decides anything alone.
         long dateDifference = (new Date()).getTime() - loadTime;
         long numMilliSecondsPerHour = 3600000L;
         // For 4 hours the limit is 3600000 * 4 = 14400000 ms.
         return (dateDifference < (numMilliSecondsPerHour * numHours));
     }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // An ad loaded 4 or more hours ago counts as unavailable, so fetchAd will replace it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.i(TAG, "onActivityStarted");
        // Only starting MAME4droid triggers a show; other activities are just recorded as the
        // target for show().
        if (activity instanceof MAME4droid) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared for whichever activity is destroyed; the next start or resume sets it again.
        currentActivity = null;
    }

    /** Shows the ad if one isn't already showing. */
    public boolean showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.i(TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;
                        // Preloads the next ad once this one is gone.
                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.i(TAG, "" + adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Set only once the ad is on screen; a failed show leaves it false and
                        // keeps appOpenAd.
                        isShowingAd = true;
                    }
                };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            return true;
        } else {
            Log.i(TAG, "Can not show ad 1.");
            // Nothing to show, so start a load and a later start of MAME4droid can show it.
            fetchAd();
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
