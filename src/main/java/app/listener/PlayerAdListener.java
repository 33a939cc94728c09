/*
 * Interstitial-ad listener for PlayerActivity whose callbacks are all empty and whose constructor
 * keeps no reference to the activity. Registering it therefore changes nothing in the player on
 * any ad event.
 */
package app.listener;

import valvovex.funnyvideomakerstatus.ui.Activities.PlayerActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class PlayerAdListener implements InterstitialAdListener {
    public PlayerAdListener(PlayerActivity activity) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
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
