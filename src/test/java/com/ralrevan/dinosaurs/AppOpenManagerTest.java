/*
 * Robolectric tests of AppOpenManager. The first launches the app through its manifest and checks
 * three things: no app open ad on the first start, one on the next start, and a fresh one after
 * the first is closed. The second checks two things: repeated fetchAd calls start only one load,
 * and a failed load does not block the next one. Both read stub dialogs and log lines under the
 * SplashHandler tag. reset restores the statics that tests change.
 */
package com.ralrevan.dinosaurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @After
    public void reset() {
        // isShowingAd is static, so a dialog left open in one test would suppress ads in the next.
        AppOpenManager.isShowingAd = false;
        MAMEApplication.openId = ADUtils.AD_Open_ID;
    }

    /**
     * Counts log lines under SplashHandler whose message starts with prefix; each test sees only
     * its own lines.
     */
    private static long logged(String prefix) {
        return ShadowLog.getLogsForTag("SplashHandler").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    @Test
    public void showsTheAdOnTheSecondStartAndLoadsTheNextAfterClosing() throws Exception {
        ActivityController<? extends Activity> app = MAME4droidTest.launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Pause, stop and start return the app to the foreground, which is when the already loaded
        // ad shows.
        app.pause().stop().start();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        MAME4droidTest.content(ad.getWindow()).performClick();
        assertFalse(ad.isShowing());
        // Idling runs the load that follows the dismissal, so the next start finds a new ad ready.
        shadowOf(Looper.getMainLooper()).idle();
        app.stop().start();
        assertNotSame(ad, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadsOneAdAtATimeAndLoadsAgainAfterAFailure() {
        AppOpenManager manager = new AppOpenManager((MAMEApplication) RuntimeEnvironment.getApplication());
        // An empty id makes the stub load fail; calling twice before idling checks that one
        // failure is logged, not two.
        MAMEApplication.openId = "";
        manager.fetchAd();
        manager.fetchAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("onAdFailedToLoad"));
        MAMEApplication.openId = ADUtils.AD_Open_ID;
        // With the id restored, a load is allowed again after the failure, and again only one is
        // logged.
        manager.fetchAd();
        manager.fetchAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("onAdLoaded"));
        assertTrue(manager.isAdAvailable());
    }
}
