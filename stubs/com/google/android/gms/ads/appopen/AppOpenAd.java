// Stand-in for the Google Mobile Ads SDK, which no registry here serves.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class AppOpenAd extends StandInAd {
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    public static abstract class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        // Ignores context, request and orientation, which the SDK uses to fetch the ad.
        answer(adUnitId, new AppOpenAd(), loadCallback);
    }

    public void show(Activity activity) {
        showDialog(activity, null);
    }
}
