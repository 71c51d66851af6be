// Stand-in for the Google Mobile Ads SDK, which no registry here serves.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

public class RewardedAd extends StandInAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        // Ignores context and request, which the SDK uses to fetch the ad.
        answer(adUnitId, new RewardedAd(), loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showDialog(activity, listener);
    }
}
