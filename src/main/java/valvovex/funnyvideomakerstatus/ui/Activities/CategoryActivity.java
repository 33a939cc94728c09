/*
 * Shows the statuses of one category in a two-column grid and pages through them as the user
 * scrolls. loadItems resets page to 0 and loaded to false. loadStatuses then asks the API for that
 * page, with the category id and the language stored in preferences. Each successful reply
 * replaces the list on page 0 or is appended otherwise; when it is not empty it also advances page
 * and sets loaded again. The scroll listener, when loaded is true and the end is visible, clears
 * loaded and requests the next page; every failure goes through showError.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.dialog.ProgressDialog2;
import app.favorites.AppPrefs;
import app.model2.Video;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import valvovex.funnyvideomakerstatus.R;

/**
 * Statuses of one category (extras "id" and "title"), newest first, paged.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Taken from the "id" extra; getIntExtra gives 0 when the extra is absent.
     */
    public int categoryId;
    public String title, language;
    /**
     * Index of the next page to request; it grows by one only after a non-empty reply.
     */
    public Integer page = 0;
    /**
     * Load-more guard: false while a page is on its way or after an empty page.
     */
    public boolean loaded = false;

    public List<Video> items = new ArrayList<>();

    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public FeedAdapter adapter;
    public ProgressDialog2 progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public RelativeLayout loadMoreLayout;
    public TextView emptyText;
    public Button retryButton;
    public AppPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        categoryId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        prefs = new AppPrefs(getApplicationContext());
        // The language is read once here, so a later change in preferences shows only in a new
        // CategoryActivity.
        language = prefs.getString("LANGUAGE_DEFAULT");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view_category_activity);
        swipeRefresh = findViewById(R.id.swipe_refresh_category_activity);
        errorLayout = findViewById(R.id.linear_layout_page_error);
        loadMoreLayout = findViewById(R.id.relative_layout_load_more);
        emptyText = findViewById(R.id.text_view_empty_category_activity);
        retryButton = findViewById(R.id.button_try_again);

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        ProgressDialog2.ProgressDialogBuilder builder = new ProgressDialog2.ProgressDialogBuilder(this);
        builder.anchor = recyclerView;
        builder.dialogLayoutId = R.layout.dialog_view;
        // The progress dialog is only handed to FeedAdapter; this class never shows it.
        progressDialog = builder.build();

        adapter = new FeedAdapter(items, null, this, progressDialog);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is asked for once the last item is on screen.
                if (dy > 0 && loaded && gridLayoutManager.findFirstVisibleItemPosition()
                        + gridLayoutManager.getChildCount() >= gridLayoutManager.getItemCount()) {
                    // Clearing loaded before the request stops further scroll events from sending
                    // the same page twice. Example: with 12 items, the first visible at 8 and 4
                    // children on screen, 8 + 4 >= 12, so the page is requested once and the
                    // scroll events after it find loaded false.
                    loaded = false;
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadStatuses();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadItems();
            }
        });

        loadItems();
    }

    /**
     * Starts again from page 0.
     */
    public void loadItems() {
        // Resetting page makes the next reply replace the list instead of appending to it. loaded
        // stays false until that reply arrives, so scrolling cannot start a load-more meanwhile.
        page = 0;
        loaded = false;
        errorLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
        loadStatuses();
    }

    /**
     * Requests the statuses of page; page 0 replaces the list.
     */
    public void loadStatuses() {
        ApiClient.getClient().create(ApiService.class).getCategoryStatuses(page, "created", language, categoryId).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                ApiClient.checkResponse(CategoryActivity.this, response);
                if (!response.isSuccessful()) {
                    showError();
                    return;
                }
                // Only page 0 clears, so refresh and retry start from an empty list while
                // load-more adds to the end.
                if (page == 0)
                    items.clear();
                items.addAll(response.body());
                adapter.notifyDataSetChanged();
                // An empty page stops the paging until the next refresh.
                if (!response.body().isEmpty()) {
                    // Example: page 0 returns 10 statuses, so page becomes 1 and loaded true. If
                    // page 1 then returns none, nothing is added, page stays 1 and loaded stays
                    // false, so paging stops.
                    page = page + 1;
                    loaded = true;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The empty text shows only when the whole list is empty, not when just a later
                // page came back empty.
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                loadMoreLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                showError();
            }
        });
    }

    public void showError() {
        // loaded is always false while a request is in flight, so after an error paging resumes
        // only when retry or refresh calls loadItems.
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(false);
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
