/*
 * Handles interstitial-ad events for AllCategoryActivity; only dismissal does any work, and every
 * other callback is empty.
 */
package app.listener;

import valvovex.funnyvideomakerstatus.ui.Activities.AllCategoryActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class AllCategoryAdListener implements InterstitialAdListener {
    public final AllCategoryActivity activity;

    public AllCategoryAdListener(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Requests a fresh ad, removes any adRunnable still queued on the activity's handler so it
        // will not run, and sets adDismissed for the activity. The activity must have set
        // interstitialAd, handler and adRunnable before an ad can be dismissed.
        activity.interstitialAd.loadAd();
        activity.handler.removeCallbacks(activity.adRunnable);
        activity.adDismissed = true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
