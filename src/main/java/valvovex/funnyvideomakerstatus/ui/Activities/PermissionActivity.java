/*
 * Shows a card that, when tapped, requests read and write external storage at runtime with request
 * code 786. When that request reports both permissions granted, it opens MainActivity with an
 * animation and finishes itself. On a denial it simply stays on screen, so the user can tap the
 * card again.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import valvovex.funnyvideomakerstatus.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public CardView allowCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission);
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();


        allowCard = (CardView) findViewById(R.id.card_view_allow_permission);
        allowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermission();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 786 is the code passed in requestStoragePermission. Results for any other request code
        // are ignored.
        if (requestCode == 786) {
            // grantResults follows the order of the requested permissions: index 0 is read and
            // index 1 is write. An empty array means the request was interrupted, so nothing
            // happens.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED){

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }

        }
    }

    public void requestStoragePermission() {
        // Below M, nothing is requested, so the card has no effect. MainActivity only opens this
        // screen on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);

        }
    }
}
