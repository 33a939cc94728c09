/*
 * Splash screen that shows the intro layout, animates the logo, fires a language request and,
 * three seconds later, opens MainActivity and finishes itself. A java.util.Timer drives the delay.
 * Its task runs on the timer's background thread and hops to the UI thread before switching
 * screens.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.api.ApiClient;
import app.api.ApiService;
import app.model2.Language;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created in onCreate; onDestroy calls cancel on it without a null check.
     */
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the request is already queued while the layout
        // inflates.
        prefetchLanguages();
        setContentView(R.layout.activity_splash);
        final Context context = getApplicationContext();
        context.getSharedPreferences("status_app", Context.MODE_PRIVATE).edit();

        ProgressBar progressWheel;
        progressWheel = findViewById(R.id.intro_progress);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread. Starting an activity and
                // finishing this one belong on the UI thread, so that work is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        // Finishing removes the splash from the back stack, so back from
                        // MainActivity does not return here.
                        SplashActivity.finishActivity(SplashActivity.this);
                    }
                });
            }
        };
        // Runs the task once, 3000 ms after scheduling.
        timer.schedule(task, 3000);
        final ImageView logo = findViewById(R.id.logo_Secur);
        Animation logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.splash);
        // All of this listener's callbacks are empty. The animation only plays and has no effect
        // on when the timer fires.
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        logo.startAnimation(logoAnimation);
    }

    /**
     * Static helper that only finishes the given activity.
     */
    public static void finishActivity(final Activity activity) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // Leaving before the 3 s have passed does not open the main screen.
        timer.cancel();
        super.onDestroy();
    }

    public void prefetchLanguages() {
        // The request is sent, its result is ignored
        ApiService service = ApiClient.getClient().create(ApiService.class);
        // enqueue runs the call asynchronously, so onCreate does not wait for the reply.
        service.getLanguages().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable error) {

            }
        });
    }
}
