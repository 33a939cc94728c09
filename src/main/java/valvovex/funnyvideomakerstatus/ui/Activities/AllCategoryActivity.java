/*
 * Loads all categories from the API into a two-column grid, and reloads them on pull-to-refresh or
 * the retry button. onCreate wires the views and listeners, starts the ad load, posts adRunnable
 * on the main-thread handler for five seconds later, and makes the first loadCategories call. Each
 * load hides the error panel and shows the spinner. Its callback then either replaces categories
 * and notifies the adapter, or shows the error panel. onDestroy removes the pending runnable, so
 * the delayed show cannot fire after the activity is gone.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CategoryAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.listener.AllCategoryAdListener;
import app.model2.Category;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import valvovex.funnyvideomakerstatus.R;

/**
 * Grid of every category. An interstitial is loaded on start and shown a few seconds later if it
 * has loaded by then; CategoryAdapter also shows it on some taps.
 */
public class AllCategoryActivity extends AppCompatActivity {

    /**
     * Static, so the ad object outlives this instance and can be reached from outside it; each
     * onCreate replaces it with a new one.
     */
    public static InterstitialAd interstitialAd;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable adRunnable;
    /**
     * Read by adRunnable: once it is true, the delayed show is skipped. Nothing in this class sets
     * it.
     */
    public boolean adDismissed = false;

    public List<Category> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.all_categories);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view_all_category_activity);
        swipeRefresh = findViewById(R.id.swipe_refresh_all_category_activity);
        errorLayout = findViewById(R.id.linear_layout_page_error);
        retryButton = findViewById(R.id.button_try_again);

        // The adapter is built on the categories list that loadCategories later clears and
        // refills, so every change is followed by notifyDataSetChanged.
        adapter = new CategoryAdapter(categories, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories();
            }
        });

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new AllCategoryAdListener(this));
        interstitialAd.loadAd();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                // Both checks run only when the runnable fires, 5000 ms after onCreate: an ad
                // still loading at that moment is not shown later by this runnable.
                if (interstitialAd.isAdLoaded() && !adDismissed)
                    interstitialAd.show();
            }
        };
        handler.postDelayed(adRunnable, 5000);

        loadCategories();
    }

    public void loadCategories() {
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
        ApiClient.getClient().create(ApiService.class).getCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                ApiClient.checkResponse(AllCategoryActivity.this, response);
                swipeRefresh.setRefreshing(false);
                // A non-2xx reply leaves the old categories in place and only reveals the error
                // panel.
                if (!response.isSuccessful()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Clear followed by addAll replaces the contents in place, keeping the same list
                // object the adapter was given.
                categories.clear();
                categories.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // A network or parsing failure stops the spinner and shows the error panel; the
                // list shown before is kept.
                swipeRefresh.setRefreshing(false);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(adRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
