// Plain stand-in for the ad service SDK's InterstitialAd (the SDK is not part of this build).
// No ad loads: isLoaded() is always false, so callers never show one.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Always false: no ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing to show, as no ad is ever loaded. */
    public void show() {
    }
}
