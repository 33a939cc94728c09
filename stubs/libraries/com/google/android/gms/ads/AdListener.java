// Stand-in for AdMob's AdListener (com.google.android.gms:play-services-ads), which no registry
// here serves. Ads are not rebuilt: empty callbacks only.
package com.google.android.gms.ads;

/**
 * AdMob's AdListener also has onAdFailedToLoad and onAdClicked, which this stub lacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
