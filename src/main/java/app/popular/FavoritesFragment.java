/*
 * Shows the locally stored favourite videos in a two-column grid, with the last stored entry
 * first. onCreateView builds the views, the grid and the adapter over the shared items list.
 * setUserVisibleHint (when the page becomes visible) and the swipe refresh listener both reset the
 * ad counter and call loadFavorites. loadFavorites rebuilds items from FavoritesStore and switches
 * between the grid and the empty image. With showAds on, an ad entry follows every adInterval
 * favourites, and the span lookup widens those rows.
 */
package app.popular;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FeedAdapter;
import app.favorites.FavoritesStore;
import app.model2.Video;
import valvovex.funnyvideomakerstatus.R;
import app.dialog.ProgressDialog2;

public class FavoritesFragment extends Fragment {
    public FeedAdapter adapter;
    public ProgressDialog2 progressDialog;
    public View rootView;
    public ImageView emptyView;
    /**
     * loadFavorites clears and refills this same list, then notifies the adapter that was given
     * it.
     */
    public List<Video> items =new ArrayList<>();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Counts favourites added since the last ad entry. It is reset to 0 before each full reload,
     * so ad positions restart.
     */
    public Integer adCounter = 0;
    public Integer adInterval = 8;
    public Boolean showAds = false;
    public GridLayoutManager layoutManager;

    public void loadFavorites() {
        swipeRefresh.setRefreshing(true);
        // The whole stored list is read each time, and a null result is treated as an empty list.
        ArrayList<Video> favorites = new FavoritesStore(getActivity().getApplicationContext()).getFavorites();
        if (favorites==null) {
            favorites = new ArrayList<>();
        }

        // An empty store leaves items untouched and only swaps the grid for the empty image.
        if (favorites.size() != 0) {
            items.clear();
            // Walks backwards so the last stored entry comes first: stored A, B, C become C, B, A.
            for (int k = favorites.size()-1; k >= 0; k--) {
                Video m = favorites.get(k);
                Integer indexToPick = 0;
                Boolean isLiked = false;

                items.add(m);
                if (showAds) {
                    adCounter = adCounter + 1;
                    // With adInterval 8, the ad entry lands after the 8th favourite at position 8,
                    // which matches a full-width row in FavoritesSpanSizeLookup. The next one
                    // lands at 17.
                    if (adCounter.equals(adInterval)) {
                        adCounter = 0;
                        Video m2 = new Video();
                        // Only quality is set on this entry; every other field keeps Video's
                        // defaults.
                        m2.quality = 6;
                        items.add(m2);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Both branches reach this line, so the spinner started above always stops.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("status_app", 0);
        SharedPreferences.Editor sharedPrefEditor = prefs.edit();

        // Get if app is subscribed
        SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences("status_app", 0);
        SharedPreferences.Editor editor = settings.edit();
        String subscriptionStatus = "";
        if (settings.contains("SUBSCRIBED")) {
            subscriptionStatus = settings.getString("SUBSCRIBED", null);
        }
        // A stored SUBSCRIBED value of "TRUE" turns ads off. When the key is absent, the status
        // stays empty and showAds keeps its field value.
        if (subscriptionStatus.equals("TRUE")) {
            showAds = false;
        }

        // Specify all the UI
        RelativeLayout fragmentLayout = (RelativeLayout) rootView.findViewById(R.id.activity_favorites);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view_home_favorite);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshl_home_favorite);
        emptyView = (ImageView) rootView.findViewById(R.id.imageView_empty_favorite);

        // Two columns. The span lookup is installed only with ads on; otherwise every cell takes
        // one column.
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        if (showAds) {
            layoutManager.setSpanSizeLookup(new FavoritesSpanSizeLookup(this));
        }

        // initialize the UI views
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view_home_favorite);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshl_home_favorite);

        // A progress dialog
        ProgressDialog2.ProgressDialogBuilder builder = new ProgressDialog2.ProgressDialogBuilder(getActivity());
        // The progress dialog is anchored to the grid and handed to the adapter.
        builder.anchor = recyclerView;
        builder.dialogLayoutId = R.layout.dialog_view;
        progressDialog = builder.build();

        // The adapter is created over the items list that loadFavorites later refills in place.
        adapter = new FeedAdapter(items, null, getActivity(), progressDialog, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Swipe below to refresh the content.
        swipeRefresh.setOnRefreshListener(new FavoritesRefreshListener(this));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The list is rebuilt from the store each time the page becomes visible. adCounter resets
        // first, so ad positions start over.
        if (isVisibleToUser) {
            adCounter = 0;
            loadFavorites();
        }
    }
}
