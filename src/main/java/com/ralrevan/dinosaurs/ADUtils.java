/*
 * Keeps the ad configuration in static fields and offers a one-line helper that shows a toast; the
 * class holds no instance state.
 */
package com.ralrevan.dinosaurs;

import android.content.Context;
import android.widget.Toast;

public class ADUtils {

    public static final String appid = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";

    public static final boolean debugAD = true;

    /**
     * Unlike the fields above, these three IDs are not final, so other code can reassign them at
     * runtime.
     */
    public static String AD_Open_ID = "YOUR_OPEN_AD_ID";
    public static String AD_Banner_ID = "YOUR_BANNER_AD_ID";
    public static String AD_Reward_ID = "YOUR_REWARD_AD_ID";

    /**
     * duration is passed straight to Toast.makeText, so use Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void toast(Context context, String str, int duration) {
        Toast.makeText(context, str, duration).show();
    }
}
