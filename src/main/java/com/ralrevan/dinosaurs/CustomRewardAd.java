/*
 * Loads and shows a rewarded ad for a MAME4droid activity, acting as its own full-screen and
 * reward listener. loadRewardAd hands a loaded ad to the activity through onRewardLoaded, or
 * retries after three seconds on failure. showAd clears hasReward, the reward callback sets it,
 * and on dismissal it is passed to onReward.
 */
package com.ralrevan.dinosaurs;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class CustomRewardAd extends FullScreenContentCallback implements OnUserEarnedRewardListener, IRewardAd {
    private static final String TAG = "CustomRewardAd";
    private MAME4droid activity;
    private RewardedAd rewardedAd;
    private String adId;
    private boolean hasReward;
    /**
     * A single shared instance lets removeCallbacks cancel a pending retry before a new one is
     * posted, so repeated failures leave at most one retry queued.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadRewardAd();
        }
    };

    public CustomRewardAd(MAME4droid activity, String adId) {
        this.activity = activity;
        this.adId = adId;
        hasReward = false;
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null;
    }

    @Override
    public void showAd() {
        if (isReady()) {
            // Reset so that a reward earned during an earlier showing is not reported for this
            // one.
            hasReward = false;
            rewardedAd.show(activity, this);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(TAG, "Ad was shown.");
        // The shown ad cannot be reused, so the next one starts loading now, and isReady stays
        // false until it arrives.
        rewardedAd = null;
        loadRewardAd();
        activity.onRewardShown(this);
        // AppOpenManager checks this shared flag, so no app open ad is shown over this one until
        // dismissal clears it.
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(TAG, "Ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(TAG, "Ad was dismissed.");
        activity.onReward(hasReward);
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void loadRewardAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, adId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d(TAG, adError.getMessage());
                        rewardedAd = null;
                        // Retry loading after a short delay.
                        activity.getHandler().removeCallbacks(runnable);
                        activity.getHandler().postDelayed(runnable, 3000);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "Ad was loaded.");
                        // Set before notifying the activity, so callbacks are in place even if the
                        // activity shows the ad right away.
                        rewardedAd.setFullScreenContentCallback(CustomRewardAd.this);
                        activity.onRewardLoaded(CustomRewardAd.this);
                    }
                }
        );
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        hasReward = true;
    }
}
