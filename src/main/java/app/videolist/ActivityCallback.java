/*
 * Ad listener that passes the stored activity to StarttActivityy.openMyCreations once an ad is
 * closed; load and open events do nothing.
 */
package app.videolist;

import valvovex.funnyvideomakerstatus.MyCreation.StarttActivityy;

public class ActivityCallback extends com.google.android.gms.ads.AdListener {
    public final StarttActivityy activity;

    public ActivityCallback(StarttActivityy activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        StarttActivityy.openMyCreations(activity);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
