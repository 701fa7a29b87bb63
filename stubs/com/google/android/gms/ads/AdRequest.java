// Plain stand-in for the ad service SDK's AdRequest (the SDK is not part of this build).
// It carries nothing: no ad ever loads.
package com.google.android.gms.ads;

/**
 * An ad request; built only to be handed to loadAd.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
