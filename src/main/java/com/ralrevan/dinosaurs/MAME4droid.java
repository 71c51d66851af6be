/*
 * Builds a one-button screen around a single rewarded ad. onCreate creates the ad, wires the
 * button to show it and starts the first load. onRewardLoaded, onRewardShown and onReward are the
 * callbacks that enable the button, disable it and toast the outcome. getHandler hands out the
 * main-thread handler for delayed reloads.
 */
package com.ralrevan.dinosaurs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * The launcher activity: one button that shows a rewarded ad once one is loaded, and a toast
 * that tells whether the reward was earned.
 */
public class MAME4droid extends Activity {
    private static final String TAG = "MAME4droid";

    /** CustomRewardAd posts its load retries here. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Button watchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is a final local so the click listener can capture it; the activity keeps no
        // field for it.
        final IRewardAd rewardAd = new CustomRewardAd(this, ADUtils.AD_Reward_ID);
        watchButton = new Button(this);
        watchButton.setText("Watch ad");
        // Enabled by onRewardLoaded once an ad is ready.
        watchButton.setEnabled(false);
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardAd.showAd();
            }
        });
        setContentView(watchButton);
        // The load starts only after watchButton is assigned, so an answering onRewardLoaded never
        // finds the field null.
        rewardAd.loadRewardAd();
    }

    /**
     * The handler is bound to the main looper, so posted retries run on the thread that owns the
     * button.
     */
    public Handler getHandler() {
        return handler;
    }

    public void onRewardLoaded(IRewardAd rewardAd) {
        watchButton.setEnabled(true);
    }

    /** The shown ad is used up; the button waits for the next one, which is already loading. */
    public void onRewardShown(IRewardAd rewardAd) {
        watchButton.setEnabled(false);
    }

    public void onReward(boolean earned) {
        Log.i(TAG, "onReward:" + earned);
        // earned false means the ad was dismissed without the reward callback, so the toast names
        // an early close.
        ADUtils.toast(this, earned ? "Reward earned" : "No reward: the ad was closed early",
                Toast.LENGTH_SHORT);
    }
}
