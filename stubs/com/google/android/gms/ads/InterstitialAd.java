// Stand-in for the ad SDK's InterstitialAd, which no registry reached here serves.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. This machine has no ad network, so every load fails and nothing is shown.
 */
public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(2); // 2: the ad network could not be reached
        }
    }

    /**
     * Always false here; in the SDK it is true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
