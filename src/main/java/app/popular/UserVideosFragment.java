/*
 * Shows one user's videos in a two-column grid, fetched page by page from the server. onCreateView
 * reads the target user from the arguments and the signed-in user from the session, builds the
 * views, attaches refresh, retry and scroll listeners, then calls loadItems. loadItems picks the
 * own-videos endpoint or the public one and appends the results, with optional ad placeholders, to
 * items. Its public fields are shared state, also read and written by the listener and callback
 * classes built with this fragment.
 */
package app.popular;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import valvovex.funnyvideomakerstatus.R;

import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.model2.Video;
import app.util2.StringHelper;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import app.dialog.ProgressDialog2;

public class UserVideosFragment extends Fragment {

    /**
     * The list handed to FeedAdapter; loadItems and ItemsCallback append to it and then call
     * notifyDataSetChanged.
     */
    public List<Video> items;
    public AppPrefs session;
    /**
     * adCounter counts videos since the last ad placeholder; an adInterval of 8 puts a placeholder
     * after every eighth video.
     */
    public Integer adCounter = 0, adInterval = 8;
    public FeedAdapter adapter;
    public boolean loaded = true;
    /**
     * Gates both placeholder insertion and the custom span lookup.
     */
    public Boolean showAds = false;
    public Button retryButton;
    /**
     * pageNumber starts at 0 and rises by one only after a non-empty successful page.
     */
    public Integer pageNumber = 0, argUserId;
    /**
     * userId is the signed-in user's id, or -1 when the session value is missing or not a number.
     */
    public int userId, totalItemCount, visibleCount, firstVisiblePosition;
    public LinearLayout loadingLayout, errorLayout;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public String language;

    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog2 progressDialog;

    public UserVideosFragment() {
        this.items = new ArrayList<Video>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new AppPrefs(getActivity().getApplicationContext());
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the "user" key is absent.
        argUserId = bundle.getInt("user");
        String type = bundle.getString("type");
        // Integer.parseInt throws on a null or non-numeric value; -1 then matches argUserId only
        // if that is also -1.
        try {
            userId = Integer.parseInt(this.session.getString("ID_USER"));
        } catch (Exception e) {
            userId = -1;
        }
        this.language = this.session.getString("LANGUAGE_DEFAULT");
        this.rootView = inflater.inflate(R.layout.fragment_user, container, false);

        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // A missing key falls back to "", so ads are switched off only when the value is exactly
        // "TRUE".
        if ((sharedPreferences.contains("SUBSCRIBED") ? sharedPreferences.getString("SUBSCRIBED", null) : "").equals("TRUE")) {
            this.showAds = false;
        }
        RelativeLayout relativeLayoutLoadMore = (RelativeLayout) rootView.findViewById(R.id.relative_layout_load_more);
        this.retryButton = (Button) rootView.findViewById(R.id.button_try_again);
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshl_search_fragment);
        this.errorLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_page_error);
        this.loadingLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_load_search_fragment);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_search_fragment);
        this.gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        if (this.showAds) {
            // The span lookup is installed only when ads are on, before the layout manager is
            // attached.
            this.gridLayoutManager.setSpanSizeLookup(new CreatedSpanSizeLookup(this));
        }
        ProgressDialog2.ProgressDialogBuilder dialogBuilder = new ProgressDialog2.ProgressDialogBuilder(getActivity());
        dialogBuilder.anchor = this.recyclerView;
        dialogBuilder.dialogLayoutId = R.layout.dialog_view;
        this.progressDialog = dialogBuilder.build();
        this.adapter = new FeedAdapter(this.items, null, getActivity(), this.progressDialog, true);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        // The grid stays hidden behind the loading layout until the first response arrives.
        this.recyclerView.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.swipeRefresh.setRefreshing(true);
        this.swipeRefresh.setOnRefreshListener(new CreatedRefreshListener(this));
        this.retryButton.setOnClickListener(new CreatedResetClickListener(this));
        this.recyclerView.addOnScrollListener(new CreatedScrollListener(this));
        loadItems();
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void loadItems() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<Video>> call;
        Integer idUser = argUserId;
        int sessionID = userId;
        // Integer against int unboxes, so this compares values; argUserId 5 with userId 5 uses
        // getMyStatuses.
        if (idUser == sessionID) {
            call = apiService.getMyStatuses(this.pageNumber, idUser);
        } else {
            call = apiService.getUserStatuses("created", language, argUserId, this.pageNumber);
        }
        this.swipeRefresh.setRefreshing(true);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(final Call<List<Video>> call,
                          final Response<List<Video>> response) {
                if (response.isSuccessful()) {
                    // An empty successful page still shows the grid, but pageNumber stays the
                    // same.
                    if (response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            UserVideosFragment.this.items.add(response.body().get(i));
                            if (showAds) {
                                adCounter = StringHelper.addInt(adCounter, 1);
                                // Same placeholder rule as in ItemsCallback, sharing the same
                                // adCounter.
                                if (adCounter == adInterval) {
                                    adCounter = 0;
                                    // placeholder item shown as an ad slot
                                    Video adItem = new Video();
                                    adItem.quality = 6;
                                    UserVideosFragment.this.items.add(adItem);
                                }
                            }

                        }
                        UserVideosFragment.this.adapter.notifyDataSetChanged();
                        pageNumber = StringHelper.addInt(pageNumber, 1);
                        loaded = true;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // A network failure is shown the same way as an error response.
                recyclerView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
