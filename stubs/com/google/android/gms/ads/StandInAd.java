// Stand-in for the Google Mobile Ads SDK, which no registry here serves.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.rewarded.RewardItem;

/** What both ad kinds share: the answer to a load, and the dialog that stands for the ad. */
public abstract class StandInAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    /** Answers later on the main thread: an error for an empty ad unit id, else the ad. */
    protected static <AdT> void answer(final String adUnitId, final AdT ad, final AdLoadCallback<AdT> loadCallback) {
        // Success depends only on a null or empty id, unlike the SDK, which requests an ad over
        // the network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError("Ad unit id is empty"));
                } else {
                    loadCallback.onAdLoaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Closing the ad with its button counts as watched and earns the reward, if a listener is given. */
    protected void showDialog(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final Dialog dialog = new Dialog(activity);
        Button close = new Button(activity);
        close.setText("Close ad");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking close grants the reward here, unlike the SDK, which grants it once the
                // user has watched the ad.
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(new RewardItem());
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(close);
        // Closed by the button or cancelled (back key): either way the ad is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        callback.onAdShowedFullScreenContent();
    }
}
