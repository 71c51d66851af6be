/*
 * Robolectric tests that launch the app through its manifest launch intent and drive the watch
 * button and the stub ad dialogs. They cover four cases: earning the reward, backing out, retrying
 * failed loads every three seconds, and keeping an app open ad from covering a rewarded one.
 * launch and content are shared with AppOpenManagerTest. reset restores the static ad id and
 * isShowingAd that tests change.
 */
package com.ralrevan.dinosaurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MAME4droidTest {
    private static final String REWARD_ID = ADUtils.AD_Reward_ID;

    /** Launches the app as Android does: the package's launch intent, resolved by the manifest. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher from the manifest also checks that MAME4droid is the declared
        // launch activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; the idle then delivers the posted stub load answer,
        // so the button is enabled on return.
        ActivityController<? extends Activity> app = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** The one view that an activity or an ad dialog shows. */
    static View content(Window window) {
        // The content frame's first child is the view given to setContentView: the watch button
        // for the activity, the close button for an ad dialog.
        return ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int failures() {
        // Every log line under the CustomRewardAd tag counts as one failed load, so these counts
        // hold only while that tag logs nothing else.
        return ShadowLog.getLogsForTag("CustomRewardAd").size();
    }

    @After
    public void reset() {
        ADUtils.AD_Reward_ID = REWARD_ID;
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void watchingTheAdEarnsTheReward() throws Exception {
        View watch = content(launch().get().getWindow());
        assertTrue(watch.isEnabled());
        watch.performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // onRewardShown has disabled the button while the ad is on screen.
        assertFalse(watch.isEnabled());
        content(ad.getWindow()).performClick();
        // Idling runs the reload that follows the dismissal, which enables the button again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        assertEquals("Reward earned", ShadowToast.getTextOfLatestToast());
        assertTrue(watch.isEnabled());
    }

    @Test
    public void backingOutEarnsNothing() throws Exception {
        content(launch().get().getWindow()).performClick();
        // The back key cancels the dialog, which dismisses it without the close button's reward
        // call, so the reward is not earned.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No reward: the ad was closed early", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadIsRetriedAfterThreeSeconds() throws Exception {
        // An empty id makes every stub load fail.
        ADUtils.AD_Reward_ID = "";
        View watch = content(launch().get().getWindow());
        // The launch idle ran only the first load; its retry is delayed and not yet due.
        assertEquals(1, failures());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The retry is the next task; it runs 3 s after the first failure and fails again now.
        looper.runToNextTask();
        looper.idle();
        assertEquals(2, failures());
        // Worked timing: the second failure comes at 3 s and schedules a retry at 6 s; idling 2999
        // ms stops at 5.999 s, and one more millisecond reaches it.
        looper.idleFor(Duration.ofMillis(2999));
        assertEquals(2, failures());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(3, failures());
        // No load has succeeded, so onRewardLoaded never enabled the button.
        assertFalse(watch.isEnabled());
    }

    @Test
    public void noAppOpenAdShowsOverTheRewardedAd() throws Exception {
        ActivityController<? extends Activity> app = launch();
        content(app.get().getWindow()).performClick();
        Dialog rewarded = ShadowDialog.getLatestDialog();
        app.pause().stop().start();
        // The latest dialog is still the rewarded one, so the restart created no app open ad over
        // it.
        assertSame(rewarded, ShadowDialog.getLatestDialog());
    }
}
