/*
 * Shows videos from accounts the signed-in user follows, in a two-column grid with infinite
 * scroll. A first load runs loadSuggestions, which may add one suggested-users row and then always
 * chains into loadFeed for the first page. loadMore appends later pages when FollowScrollListener
 * reaches the end. Paging state lives in public fields (offset, canLoadMore, dataLoaded,
 * adCounter) that the refresh, retry and scroll listeners read or reset directly. items and
 * suggestedUsers are shared with the FeedAdapter, changed in place and followed by
 * notifyDataSetChanged.
 */
package app.popular;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.model2.User;
import app.model2.Video;
import valvovex.funnyvideomakerstatus.R;
import app.dialog.ProgressDialog2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFragment extends Fragment {
    /**
     * Grid figures that FollowScrollListener writes on each downward scroll: first visible
     * position, child count and total item count.
     */
    public int pastVisiblesItems, visibleItemCount, totalItemCount;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * adCounter counts feed items since the last ad entry, and adInterval is the spacing between
     * ads.
     */
    public Integer adCounter = 0, adInterval = 8;
    public ImageView emptyView;
    /**
     * Set when setUserVisibleHint starts the first load, so later visibility changes don't reload.
     * loadFeed also sets it on a non-empty page.
     */
    public Boolean dataLoaded = false;
    /**
     * The lock for paging. FollowScrollListener clears it before calling loadMore, and loadMore's
     * callbacks set it back on every outcome except an empty page.
     */
    public boolean canLoadMore = true;
    public LinearLayout loggedOutLayout, errorLayout;
    public RelativeLayout contentLayout, loadMoreLayout;
    public FeedAdapter adapter;
    /**
     * A mixed list of real videos and blank marker entries. Quality 7 marks the suggested-users
     * row and quality 6 marks ad entries.
     */
    public List<Video> items = new ArrayList<>();
    public GridLayoutManager layoutManager;
    /**
     * Set only when the saved login state is "TRUE" and passed straight into the API calls.
     */
    public Integer userId;
    public Button retryButton, loginButton;
    public Boolean showAds = false;
    /**
     * Thresholds mapped to short suffixes. The map is sorted by key, so floorEntry returns the
     * largest threshold not above a given number.
     */
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    public View rootView;
    public AppPrefs prefs;
    public String language;
    /**
     * The page index sent to getFollowingStatuses. It goes up by one after each non-empty page and
     * is reset to 0 by refresh, retry and the first load.
     */
    public Integer offset = 0;
    /**
     * Filled by loadSuggestions and given to the adapter when it is built, so it is cleared
     * together with items on every reload.
     */
    public List<User> suggestedUsers = new ArrayList<>();
    public ProgressDialog2 progressDialog;

    // Default constructor
    public FollowFragment() {
    }

    // Suffixes for abbreviated large numbers
    static {
        // Each key is 1000 times the one before it. For example, floorEntry(2_500_000L) gives the
        // entry 1_000_000 with "M".
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    // Load the users list, then the feed
    public void loadSuggestions() {
        // Every outcome of this request, network failure included, ends by calling loadFeed.
        Call<List<User>> req = ApiClient.getClient().create(ApiService.class).getFollowingStop(userId);
        req.enqueue(new Callback<List<User>>() {
            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                // A network failure only skips the suggestions row.
                loadFeed();
            }

            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (!response.isSuccessful()) {
                    // Unsuccessful response: the feed still loads without that row
                    loadFeed();
                } else {
                    // Every caller clears items first, so this marker becomes position 0 and the
                    // feed videos follow it.
                    if (response.body().size() > 0) {
                        // Add a row for the users list
                        Video m = new Video();
                        // Quality 7 tags this blank Video as the suggested-users row. The users
                        // themselves go into suggestedUsers, not items.
                        m.quality = 7;
                        items.add(m);
                        for (int i = 0; i < response.body().size(); i++) {
                            User user = response.body().get(i);
                            suggestedUsers.add(user);
                        }
                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                    }
                    loadFeed();
                }
            }
        });
    }

    // Load the Videos by followed users
    public void loadFeed() {
        errorLayout.setVisibility(View.GONE); // Hide the possible error text View first
        swipeRefresh.setRefreshing(true);
        // Notifying here lets the grid show the list as the caller left it, usually just cleared,
        // while the request is in flight.
        adapter.notifyDataSetChanged();

        // Get some Videos
        Call<List<Video>> req = ApiClient.getClient().create(ApiService.class).getFollowingStatuses(offset, language, userId);
        // A network failure and an unsuccessful response both swap the grid for the error layout,
        // while an empty page shows the empty image instead. Only a non-empty page advances
        // offset.
        req.enqueue(new Callback<List<Video>>() {
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // Hide the layout that holds the RecyclerView and show the one for the error thing
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (!response.isSuccessful()) {
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty page leaves offset unchanged, so the next request asks for the same
                    // page again.
                    if (response.body().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        for (int i = 0; i < response.body().size(); i++) {
                            Video m = response.body().get(i);
                            items.add(m);
                            // With adInterval 8, an ad entry follows every 8th video. adCounter
                            // carries across pages, so after a page of 5, the next ad follows the
                            // 3rd video of the second page.
                            if (showAds) {
                                adCounter = adCounter + 1;
                                if (adCounter.equals(adInterval)) {
                                    adCounter = 0;
                                    Video ad = new Video();
                                    ad.quality = 6;
                                    items.add(ad);
                                }
                            }
                        }
                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                        // offset counts pages, not items. After page 0 loads it becomes 1, and
                        // loadMore then asks for page 1.
                        offset = offset + 1;
                        dataLoaded = true;

                        // Show the RecyclerView and hide the error and empty views
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
                // Reached on every response path, so the swipe spinner stops whether the page was
                // full, empty or rejected.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    // Load more video items
    public void loadMore() {
        // Appends the next page. An empty page leaves canLoadMore false, so scrolling stops
        // requesting until a refresh or retry resets it; after a failure the next scroll asks again.
        loadMoreLayout.setVisibility(View.VISIBLE);
        // Same endpoint and arguments as loadFeed. The difference is in the UI: a footer spinner
        // replaces the swipe indicator, and errors show no layout.
        Call<List<Video>> req = ApiClient.getClient().create(ApiService.class).getFollowingStatuses(offset, language, userId);
        req.enqueue(new Callback<List<Video>>() {
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                loadMoreLayout.setVisibility(View.GONE);
                // Setting canLoadMore back lets the next downward scroll retry the same offset.
                canLoadMore = true;
            }

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.isSuccessful()) {
                    // Only an empty page stops paging; the response carries no other end-of-list
                    // signal that is read here.
                    if (response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            Video m = response.body().get(i);
                            items.add(m);
                            // Ad counting continues from loadFeed. For example, 6 videos on the
                            // first page and 2 on this one put an ad entry after the 2nd video
                            // here.
                            if (showAds) {
                                adCounter = adCounter + 1;
                                if (adCounter.equals(adInterval)) {
                                    adCounter = 0;
                                    Video ad = new Video();
                                    ad.quality = 6;
                                    items.add(ad);
                                }
                            }
                        }

                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                        offset = offset + 1;
                        canLoadMore = true;
                    }
                } else {
                    canLoadMore = true;
                }
                // The footer is hidden after every response, whatever the outcome.
                loadMoreLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_follow, container, false);

        // User preferences
        prefs = new AppPrefs(getActivity().getApplicationContext());
        // The language is read once per view creation and sent with each feed request.
        language = prefs.getString("LANGUAGE_DEFAULT");

        // Get if app is subscribed
        SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences("status_app", 0);
        SharedPreferences.Editor editor = settings.edit();
        String subscriptionStatus = "";
        if (settings.contains("SUBSCRIBED")) {
            subscriptionStatus = settings.getString("SUBSCRIBED", null);
        }
        // A "TRUE" subscription flag forces ads off; otherwise showAds keeps its field value.
        if (subscriptionStatus.equals("TRUE")) {
            showAds = false;
        }

        // initialize the UI views
        emptyView = rootView.findViewById(R.id.imageView_empty_follow);
        contentLayout = rootView.findViewById(R.id.relative_layout_follow_fragment);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_follow_fragment);
        recyclerView = rootView.findViewById(R.id.recycle_view_follow_fragment);
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        loggedOutLayout = rootView.findViewById(R.id.linear_layout_follow_fragment_me);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        retryButton = rootView.findViewById(R.id.button_try_again);
        loginButton = rootView.findViewById(R.id.button_login_nav_follow_fragment);

        // Recyclerview Layouts
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        if (showAds) {
            layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(this));
        } else {
            layoutManager.setSpanSizeLookup(new FirstItemSpanSizeLookup(this));
        }

        // A progress dialog
        ProgressDialog2.ProgressDialogBuilder builder = new ProgressDialog2.ProgressDialogBuilder(getActivity());
        builder.anchor = swipeRefresh;
        builder.dialogLayoutId = R.layout.dialog_view;
        progressDialog = builder.build();

        // Show some Posts from users that current user follows
        adapter = new FeedAdapter(items, null, getActivity(), progressDialog, false, false, suggestedUsers);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Two scroll listeners end up registered, this one and FollowScrollListener further down,
        // and both receive every scroll event.
        recyclerView.addOnScrollListener(new FeedLoadMoreListener(this));

        // Get the logged in state from the shared preferences
        AppPrefs prefs = new AppPrefs(getActivity().getApplicationContext());
        // Login state decides which layout shows. ID_USER is parsed only in the logged-in branch,
        // and a non-numeric value throws NumberFormatException here.
        String isLogged = prefs.getString("LOGGED").toString();
        if (isLogged.equals("TRUE")) {
            userId = Integer.parseInt(prefs.getString("ID_USER"));
            loggedOutLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            loggedOutLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        // Swipe below to refresh the content. Also used on error to reload the feed :)
        recyclerView.addOnScrollListener(new FollowScrollListener(this));
        // Refresh and retry go through listeners that run the same reset-and-reload path. The
        // login button is handled by LoginNavClickListener.
        swipeRefresh.setOnRefreshListener(new FollowRefreshListener(this));
        retryButton.setOnClickListener(new FollowRetryClickListener(this));
        loginButton.setOnClickListener(new LoginNavClickListener(this));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Load data when the Fragment is put on screen
        if (isVisibleToUser) {
            // dataLoaded is set right after the request starts, before any response. Because of
            // that, a failed first load is not retried by a visibility change; it needs a refresh
            // or the retry button.
            if (!dataLoaded) {
                offset = 0;
                canLoadMore = true;

                // Clear data
                items.clear();
                // Both lists are cleared before loadSuggestions, so the suggestions row lands at
                // position 0.
                suggestedUsers.clear();
                loadSuggestions();
                dataLoaded = true;
            }
        }
    }
}
