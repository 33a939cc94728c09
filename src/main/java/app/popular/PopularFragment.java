/*
 * Shows a two-column grid of videos fetched page by page through ApiService.getCategoryStatuses.
 * The first page loads through fetchItems the first time the fragment becomes visible to the user.
 * PopularLoadMoreListener and PopularLoadMoreCallback append later pages, reading and writing this
 * fragment's public fields. page, adCounter, hasMore and items are that shared state, and showAds
 * decides whether placeholder Video entries are mixed in. Refresh and try-again actions go to
 * listener objects built in onCreateView.
 */
package app.popular;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.model2.Video;
import valvovex.funnyvideomakerstatus.R;
import app.dialog.ProgressDialog2;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class PopularFragment extends Fragment {

    /**
     * PopularLoadMoreListener writes this from the layout manager on each downward scroll.
     */
    public int firstVisiblePosition;
    public int totalItemCount;
    public int visibleCount;

    /**
     * When true, fetched pages get placeholder entries and the grid gets ReloadSpanSizeLookup. It
     * is read in onCreateView, so it must be set before the view is made.
     */
    public Boolean showAds = false;
    public String language = "no";


    /**
     * Index of the next page to request; it goes up by one after each non-empty response.
     */
    public Integer page = 0;
    /**
     * Counts real items added since the last placeholder. fetchItems and PopularLoadMoreCallback
     * share it, and fetchItems does not reset it, so the count runs on across pages.
     */
    public Integer adCounter = 0;
    public Integer adInterval = 8;

    /**
     * setUserVisibleHint sets this before the request ends, so only the first visible call
     * fetches.
     */
    public boolean loaded = false;
    /**
     * Gate for PopularLoadMoreListener: it is false while a load-more request is out and stays
     * false after an empty page.
     */
    public boolean hasMore = true;

    public List<Video> items = new ArrayList<>();

    public View rootView;
    public RecyclerView recyclerView;
    public RelativeLayout loadMoreLayout;
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;

    public Button tryAgainButton;

    public GridLayoutManager layoutManager;
    public FeedAdapter adapter;

    public ProgressDialog2 progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppPrefs preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_popular, container, false);

        preferences = new AppPrefs(getActivity().getApplicationContext());
        // The saved language is sent with every request, on the first load and when paging.
        language = preferences.getString("LANGUAGE_DEFAULT");

        loadMoreLayout =  rootView.findViewById(R.id.relative_layout_load_more);
        tryAgainButton = rootView.findViewById(R.id.button_try_again);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refreshl_popular_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        loadingLayout =  rootView.findViewById(R.id.linear_layout_load_popular_fragment);

        recyclerView = rootView.findViewById(R.id.recycler_view_popular_fragment);

        layoutManager = new GridLayoutManager(getActivity()
                .getApplicationContext(),  2, GridLayoutManager.VERTICAL, false);
        if (showAds) {
            layoutManager.setSpanSizeLookup(new ReloadSpanSizeLookup(this));
        }

        ProgressDialog2.ProgressDialogBuilder builder = new ProgressDialog2.ProgressDialogBuilder(getActivity());
        builder.anchor = recyclerView;
        builder.dialogLayoutId = R.layout.dialog_view;
        progressDialog = builder.build();

        // The adapter gets this items list; later code changes it in place and calls
        // notifyDataSetChanged instead of passing a new list.
        adapter = new FeedAdapter(items, null, getActivity(), progressDialog, true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new PopularLoadMoreListener(this));


        swipeRefreshLayout.setOnRefreshListener(new ReloadRefreshListener(this));
        tryAgainButton.setOnClickListener(new ReloadClickListener(this));
        return rootView;
    }

    public void fetchItems() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        // Asks for the page held in page, with the saved order and language; page is not reset
        // here.
        Call<List<Video>> call = ApiClient.getClient().create(ApiService.class)
                .getCategoryStatuses(
                        page,
                        preferences.getString("ORDER_DEFAULT_STATUS"),
                        language,
                        3
                );

        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {

                ApiClient.checkResponse(getActivity(), response);

                if (response.isSuccessful()) {
                    // Items are replaced, not appended; an empty body leaves the list cleared and
                    // page unchanged.
                    items.clear();
                    if (response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            items.add(response.body().get(i));
                            if (showAds) {
                                // Insert an ad placeholder after every adInterval items
                                adCounter = adCounter + 1;
                                // With adInterval 8 and adCounter starting at 0, a placeholder
                                // follows the 8th and 16th real items, so 16 items become 18
                                // entries.
                                if (adCounter == adInterval) {
                                    adCounter = 0;
                                    Video video = new Video();
                                    video.quality = 6;
                                    items.add(video);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        page = page + 1;
                        loaded = true;
                    }
                    // The list is shown even when the page was empty.
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    // A non-success status hides the list and shows the error layout with its
                    // try-again button.
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                recyclerView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loaded is set right after the call, before any answer arrives, so later visibility
        // changes send no second request.
        if (isVisibleToUser) {
            if (!loaded) {
                fetchItems();
                loaded = true;
            }
        }
    }
}
