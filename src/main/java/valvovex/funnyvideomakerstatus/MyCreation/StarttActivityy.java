/*
 * Requests one interstitial ad when created, with ActivityCallback as its listener. The button
 * either shows the ad or opens My_Creation directly. openMyCreations is static and takes the
 * activity, so code outside this class can start the same screen.
 */
package valvovex.funnyvideomakerstatus.MyCreation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import valvovex.funnyvideomakerstatus.R;

import app.videolist.ActivityCallback;

/**
 * Start screen of the saved videos: the button shows the interstitial when one has loaded, and
 * My_Creation opens when it closes; without an ad it opens at once.
 */
public class StarttActivityy extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public Button myCreationsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startt);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new ActivityCallback(this));
        // The ad loads in the background; a tap before it is ready takes the direct path.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        myCreationsButton = findViewById(R.id.button_my_creations);
        myCreationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded is false while the ad is still loading or if loading failed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    openMyCreations(StarttActivityy.this);
                }
            }
        });
    }

    public static void openMyCreations(StarttActivityy activity) {
        // This start screen stays below My_Creation, so going back returns here.
        activity.startActivity(new Intent(activity, My_Creation.class));
    }
}
