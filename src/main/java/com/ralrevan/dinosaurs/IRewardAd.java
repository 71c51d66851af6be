/*
 * Load, readiness check and show calls MAME4droid makes on a rewarded ad.
 */
package com.ralrevan.dinosaurs;

/** A rewarded ad unit as MAME4droid uses it. */
public interface IRewardAd {
    boolean isReady();

    void showAd();

    void loadRewardAd();
}
