/*
 * Holds the app open ad unit id in a mutable static, which tests overwrite, and creates one
 * AppOpenManager each time the application process starts.
 */
package com.ralrevan.dinosaurs;

import android.app.Application;

/**
 * The application: starts the app open ads as soon as the app is created.
 */
public class MAMEApplication extends Application {

    /** The app open ad unit id that AppOpenManager loads. */
    public static String openId = ADUtils.AD_Open_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager registers itself for the activity lifecycle, so every start of MAME4droid
        // shows a loaded ad or starts a load.
        new AppOpenManager(this);
    }
}
