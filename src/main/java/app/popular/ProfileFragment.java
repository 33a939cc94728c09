/*
 * Shows the logged-in user's profile: name and picture from stored preferences, follower,
 * following and status counts from the server, and a two-column grid of that user's statuses
 * fetched page by page. onCreateView finds the views and wires the adapter and listeners. Loading
 * starts in setUserVisibleHint, which, while loaded is false, resets the paging state and calls
 * reloadStatuses and loadUserInfo. reloadStatuses and loadMoreStatuses share page, statuses and
 * itemsSinceAd: each non-empty page is appended and advances page by one. Counts are shortened by
 * formatCount, and when no user is logged in a login panel replaces the content.
 */
package app.popular;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.dialog.ProgressDialog2;
import app.favorites.AppPrefs;
import app.model2.ApiResponse;
import app.model2.User;
import app.model2.Video;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ProfileFragment extends Fragment {

    public ProfileFragment() {
    }

    /**
     * Maps each power of a thousand to its suffix, kept sorted by the TreeMap so formatCount can
     * take floorEntry, the largest key not above the value.
     */
    public static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();
    public ImageView verifiedImage;
    public View rootView;
    public TextView followersCount, followingCount, statusCount, nameText;
    public LinearLayout followersLayout, followingLayout, meLayout, errorLayout;
    public ImageView profileImage, emptyImage;
    public Button retryButton, loginButton, editButton;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout contentLayout;
    /**
     * Counts statuses appended since the last placeholder item. It carries on across pages and is
     * reset only when a placeholder is added or setUserVisibleHint starts over.
     */
    public Integer itemsSinceAd = 0;
    public Integer adInterval = 8;
    /**
     * Set true when setUserVisibleHint starts a load and again by a non-empty reload; while it is
     * true, later visible hints load nothing.
     */
    public Boolean loaded = false;
    public boolean canLoadMore = true;
    public Integer userId;

    /**
     * Index of the next page to request; it starts at 0 and grows by one only after a non-empty
     * page arrives.
     */
    public Integer page = 0;

    public List<Video> statuses = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public FeedAdapter adapter;
    public Boolean subscribed = false;
    public RecyclerView recyclerView;
    public RelativeLayout loadMoreLayout;
    public AlertDialog.Builder followingsDialog, alertBuilder;
    /**
     * FollowingsCallback dismisses this after any reply or failure, so it must be assigned before
     * that callback runs.
     */
    public ProgressDialog progressDialog;
    public AppPrefs prefs;
    public ProgressDialog2 dialogHelper;
    public int visibleCount, totalItemCount, firstVisiblePosition;
    public GridLayoutManager gridLayoutManager;

    static {
        SUFFIXES.put(1_000L, "k");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "G");
        SUFFIXES.put(1_000_000_000_000L, "T");
        SUFFIXES.put(1_000_000_000_000_000L, "P");
        // 1e18 is the largest power of a thousand a long can hold (its maximum is about 9.22e18),
        // so every value from 1000 up finds an entry.
        SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

    // Shortens a count with a metric suffix, e.g. 1500 -> "1.5k".
    public static String formatCount(long value) {
        // Negating Long.MIN_VALUE overflows back to itself, so the value is nudged by one first;
        // it then comes out as -9.2E.
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // A negative value is formatted by its magnitude with a leading minus, e.g. -1500 gives
        // -1.5k.
        if (value < 0) return "-" + formatCount(-value);
        // Values below 1000 have no floor entry, so they are returned as plain digits.
        if (value < 1000) return Long.toString(value);
        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        // Dividing by a tenth of the unit leaves the value in tenths, cut off rather than rounded:
        // 1999 gives 19, so 1.9k, and 123456 gives 1234.
        long truncated = value / (divideBy / 10);
        // A decimal is kept only below ten units and only with a nonzero tenth: 1234 is not below
        // 100 and gives 123k, while 2,000,000 gives 20, whose 2.0 equals 2, so 2M.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Inflates the layout, reads the subscription flag, finds the views and sets up the grid,
     * adapter and listeners. It then shows either the content or the login panel according to the
     * LOGGED preference. No request is sent here; loading starts once the fragment is visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        prefs = new AppPrefs(getActivity().getApplicationContext());
        prefs.getString("LANGUAGE_DEFAULT");

        // This local SharedPreferences hides the prefs field for the rest of the method, so prefs
        // from here on means the status_app file.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        prefs.edit();
        // Starting from an empty string keeps the equals check below off null when SUBSCRIBED is
        // absent.
        String subscribedString = "";
        if (prefs.contains("SUBSCRIBED"))
            subscribedString = prefs.getString("SUBSCRIBED", null);
        if (subscribedString.equals("TRUE"))
            subscribed = false;

        editButton = rootView.findViewById(R.id.button_edit_user_activity);
        profileImage = rootView.findViewById(R.id.image_view_profile_user_activity);
        statusCount = rootView.findViewById(R.id.text_view_status_count_activity_user);
        verifiedImage = rootView.findViewById(R.id.image_view_status_verified);
        nameText = rootView.findViewById(R.id.text_view_profile_user_activity);
        followersCount = rootView.findViewById(R.id.text_view_followers_count_user_activity);
        followingCount = rootView.findViewById(R.id.text_view_following_count_activity_user);
        followersLayout = rootView.findViewById(R.id.linear_layout_followers);
        followingLayout = rootView.findViewById(R.id.linear_layout_following);
        emptyImage = rootView.findViewById(R.id.imageView_empty_profile);
        contentLayout = rootView.findViewById(R.id.relative_layout_profile_fragment);
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_profile_fragment);
        recyclerView = rootView.findViewById(R.id.recycle_view_profile_fragment);
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        meLayout = rootView.findViewById(R.id.linear_layout_profile_fragment_me);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        retryButton = rootView.findViewById(R.id.button_try_again);
        loginButton = rootView.findViewById(R.id.button_login_nav_profile_fragment);

        gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        // The span lookup is installed only when subscribed; otherwise every item takes one of the
        // two columns, the GridLayoutManager default.
        if (subscribed)
            gridLayoutManager.setSpanSizeLookup(new FeedSpanSizeLookup(this));

        ProgressDialog2.ProgressDialogBuilder dialogBuilder = new ProgressDialog2.ProgressDialogBuilder(getActivity());
        dialogBuilder.anchor = refreshLayout;
        dialogBuilder.dialogLayoutId = R.layout.dialog_view;
        dialogHelper = dialogBuilder.build();
        // reloadStatuses and loadMoreStatuses append to statuses before calling
        // notifyDataSetChanged on this adapter. Within this class, statuses and users are only
        // cleared in place, never replaced.
        adapter = new FeedAdapter(statuses, null, getActivity(), dialogHelper, false, false, users);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new PagingScrollListener(this));

        AppPrefs appPreferences = new AppPrefs(getActivity().getApplicationContext());
        String logged = appPreferences.getString("LOGGED").toString();

        // userId must be set before any request, as getMyStatuses and getUser both send it;
        // parseInt throws NumberFormatException if ID_USER is not a number.
        if (logged.equals("TRUE")) {
            userId = Integer.parseInt(appPreferences.getString("ID_USER"));

            meLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

        } else {
            meLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
        loginButton.setOnClickListener(new OpenMainClickListener(this));
        followersLayout.setOnClickListener(new FollowClickListener(this));
        followingLayout.setOnClickListener(new UnfollowClickListener(this));
        editButton.setOnClickListener(new OpenEditClickListener(this));
        // A visibility hint that came before the views existed is acted on now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return rootView;
    }

    /**
     * Fills the header. The name and picture come straight from preferences, then getUser is asked
     * for the counts and verified flag of userId, so userId must already be set.
     */
    public void loadUserInfo() {

        AppPrefs appPreferences = new AppPrefs(getActivity().getApplicationContext());
        Integer activeUser = -1;

        if (appPreferences.getString("LOGGED").toString().equals("TRUE"))
            activeUser = Integer.valueOf(appPreferences.getString("ID_USER"));

        ApiService api = ApiClient.getClient().create(ApiService.class);

        nameText.setText(appPreferences.getString("NAME_USER").toString());

        RequestCreator myImage;

        // An empty stored image path falls back to the launcher icon instead of a URL.
        if (!appPreferences.getString("IMAGE_USER").toString().isEmpty())
            myImage = Picasso.get().load(appPreferences.getString("IMAGE_USER").toString());
        else
            myImage = Picasso.get().load(R.mipmap.ic_launcher);

        // The launcher icon also covers a URL that fails to load, and the profile drawable shows
        // until the image arrives.
        myImage.error(R.mipmap.ic_launcher).placeholder(R.drawable.profile).into(profileImage);

        api.getUser(userId, activeUser).enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                ApiClient.checkResponse(getActivity(), response);

                if (response.isSuccessful()) {

                    // The body is a list of name/value pairs; other names are ignored, and a name
                    // that is missing leaves its view as it was.
                    for (int i = 0; i < response.body().values.size(); i++) {
                        if (response.body().values.get(i).name.equals("trusted")) {
                            if (response.body().values.get(i).value.equals("true"))
                                verifiedImage.setVisibility(View.VISIBLE);
                            else
                                verifiedImage.setVisibility(View.GONE);
                        }
                        if (response.body().values.get(i).name.equals("followers"))
                            followersCount.setText(formatCount(Integer.parseInt(response.body().values.get(i).value)));
                        if (response.body().values.get(i).name.equals("followings"))
                            followingCount.setText(formatCount(Integer.parseInt(response.body().values.get(i).value)));
                        if (response.body().values.get(i).name.equals("status"))
                            statusCount.setText(formatCount(Integer.parseInt(response.body().values.get(i).value)));
                    }
                }
            }

            // A failed request is ignored, so the labels keep their earlier text.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable throwable) {
            }
        });
    }

    /**
     * Fetches the next page of the user's statuses while the load-more bar shows, appends it and
     * then hides the bar. page advances only after a non-empty page, so a failed request is
     * retried for the same page.
     */
    public void loadMoreStatuses() {

        loadMoreLayout.setVisibility(View.VISIBLE);
        ApiService api = ApiClient.getClient().create(ApiService.class);

        api.getMyStatuses(page, userId)
                .enqueue(new Callback<List<Video>>() {

                    @Override
                    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {

                        if (response.isSuccessful()) {

                            // A successful empty page adds nothing and leaves both page and
                            // canLoadMore untouched.
                            if (response.body().size() != 0) {

                                for (int i = 0; i < response.body().size(); i++) {

                                    statuses.add(response.body().get(i));

                                    // Inserts a placeholder item after every adInterval statuses.
                                    if (subscribed) {

                                        // The count carries over between pages: with 5 counted
                                        // from the previous page, the third status of this one
                                        // reaches 8 and is followed by a blank Video with quality
                                        // 6.
                                        itemsSinceAd = itemsSinceAd + 1;
                                        if (itemsSinceAd == adInterval) {

                                            itemsSinceAd = 0;
                                            Video v = new Video();
                                            v.quality = 6;
                                            statuses.add(v);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                                page = page + 1;
                                canLoadMore = true;
                            }
                        } else {
                            // As after a failure, the next scroll asks for the page again.
                            canLoadMore = true;
                        }
                        loadMoreLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<List<Video>> call, Throwable throwable) {
                        loadMoreLayout.setVisibility(View.GONE);
                        canLoadMore = true;
                    }
                });
    }

    /**
     * Loads the page that page points at into statuses, then shows the list, the empty image or
     * the error panel. It does not clear statuses itself; setUserVisibleHint clears the list and
     * sets page to 0 first.
     */
    public void reloadStatuses() {

        errorLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        adapter.notifyDataSetChanged();
        ApiService api = ApiClient.getClient().create(ApiService.class);

        api.getMyStatuses(page, userId).enqueue(new Callback<List<Video>>() {

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {

                if (response.isSuccessful()) {

                    if (response.body().size() != 0) {

                        for (int i = 0; i < response.body().size(); i++) {

                            statuses.add(response.body().get(i));

                            // Inserts a placeholder item after every adInterval statuses.
                            if (subscribed) {

                                itemsSinceAd = itemsSinceAd + 1;
                                if (itemsSinceAd == adInterval) {

                                    itemsSinceAd = 0;
                                    Video v = new Video();
                                    v.quality = 6;
                                    statuses.add(v);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        page = page + 1;
                        loaded = true;
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);

                    } else {

                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }

                } else {

                    // An error status code and a network failure both show the error panel, whose
                    // retry button is wired in onCreateView.
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                }

                // The refresh spinner is stopped in each of the four outcomes.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable throwable) {

                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Starts the first load when the fragment becomes visible, but only once its views exist and
     * while loaded is false. When nobody is logged in, it only swaps in the login panel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // This can be called before onCreateView, while the views are still null: onCreateView
            // then acts on the hint.
            if (!loaded && rootView != null) {
                try {

                    AppPrefs appPreferences = new AppPrefs(getActivity().getApplicationContext());
                    String logged = appPreferences.getString("LOGGED").toString();

                    if (logged.equals("TRUE")) {

                        contentLayout.setVisibility(View.VISIBLE);
                        meLayout.setVisibility(View.GONE);
                        userId = Integer.parseInt(appPreferences.getString("ID_USER"));
                        // Paging state is reset before reloadStatuses, so the first request is for
                        // page 0 and placeholders count from zero.
                        itemsSinceAd = 0;
                        page = 0;
                        canLoadMore = true;
                        statuses.clear();
                        users.clear();
                        // loaded is set before the asynchronous calls, so another visible hint
                        // during the requests does not start a second load.
                        loaded = true;
                        reloadStatuses();
                        loadUserInfo();

                    } else {
                        contentLayout.setVisibility(View.GONE);
                        meLayout.setVisibility(View.VISIBLE);
                    }

                } catch (NullPointerException e) {

                    // A NullPointerException raised anywhere in the block opens MainActivity and
                    // finishes the current activity.
                    startActivity(new Intent(getContext(), MainActivity.class));
                    getActivity().finish();
                }
            }
        }
    }
}
