/*
 * Shows the paged home feed in a two-column grid. onCreateView wires the views, the scroll,
 * refresh and retry listeners, and a FeedAdapter over the shared lists feedItems, trending and
 * slides, then starts loading. buildFeed adds headers and ads as Video items marked only by
 * quality. It then sets a span lookup so those marker items take a whole row. LoadMoreCallback
 * appends later pages to the same feedItems and shares counter, pageNumber and initialized with
 * this fragment.
 */
package app.popular;

import android.content.Context;
import android.content.SharedPreferences;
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

import valvovex.funnyvideomakerstatus.R;

import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.model2.Category;
import app.model2.Slide;
import app.model2.Video;
import app.dialog.ProgressDialog2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed. Loading is a chain: loadSlides, then loadCategories, then buildFeed. Each step starts
 * the next from both its success and failure callbacks, so one feed page is requested on every
 * onCreateView. When subscribed, a quality-6 marker follows every adInterval "video" items, and
 * the span lookups use adInterval + 1 as their period, so the two must change together.
 */
public class HomeFragment extends Fragment {

    /**
     * Interval de publicitate
     */
    public Integer adInterval = 8;

    public Button tryAgainButton;
    public AppPrefs settings;

    public FeedAdapter adapter;

    /**
     * Set to true by buildFeed once a non-empty page has been added; an empty or failed page
     * leaves it as it was.
     */
    public boolean loaded;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * buildFeed puts the header markers, quality 1 then quality 8, ahead of the page items. The
     * span lookups depend on them sitting at positions 0 and 1.
     */
    public List<Video> feedItems = new ArrayList<>();
    /**
     * Filled by loadCategories with at most 10 categories, plus a trailing null when the server
     * sends more.
     */
    public List<Category> trending = new ArrayList<>();
    /**
     * loadSlides appends to this list; buildFeed adds the slides header only when the list is not
     * empty.
     */
    public List<Slide> slides = new ArrayList<>();

    /**
     * Counts "video" items since the last ad marker, only while subscribed. It is not reset at
     * page boundaries, so LoadMoreCallback keeps the same spacing across pages.
     */
    public Integer counter = 0;

    /**
     * onCreateView replaces this with the LANGUAGE_DEFAULT setting, and it is sent with every feed
     * page request.
     */
    public String language = "no";


    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public GridLayoutManager layoutManager;
    public View rootView;
    /**
     * LoadMoreCallback hides this layout once a page request ends, whatever the outcome.
     */
    public RelativeLayout loadMoreLayout;

    public int firstVisiblePosition, totalItemCount, visibleCount;

    /**
     * One dialog is built in onCreateView and handed to the adapter.
     */
    public ProgressDialog2 progressDialog;

    /**
     * Starts as true; LoadMoreCallback sets it to true again after a page request.
     */
    public boolean initialized = true;
    /**
     * Decides both whether ad markers are inserted and which span lookup buildFeed installs.
     */
    public Boolean subscribed = false;

    /**
     * Index of the next page to request. It starts at 0 and goes up by one only after a non-empty
     * page, both here and in LoadMoreCallback.
     */
    public Integer pageNumber = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        settings = new AppPrefs(getActivity().getApplicationContext());


        language = settings.getString("LANGUAGE_DEFAULT");

        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (sharedPreferences.contains("SUBSCRIBED")) {

            String subscription = sharedPreferences.getString("SUBSCRIBED", null);

            if (subscription.equals("TRUE")) {
                subscribed = false;
            }

        }

        loadMoreLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_load_more);
        tryAgainButton = (Button) rootView.findViewById(R.id.button_try_again);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshl_status_fragment);
        LinearLayout pageError = (LinearLayout) rootView.findViewById(R.id.linear_layout_page_error);
        LinearLayout linearLayoutLoadStory = (LinearLayout) rootView.findViewById(R.id.linear_layout_load_status_fragment);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_status_fragment);
        // With two columns, a span size of 2 gives an item a full row; the lookups set in
        // buildFeed rely on that.
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        ProgressDialog2.ProgressDialogBuilder dialogBuilder = new ProgressDialog2.ProgressDialogBuilder(getActivity());
        dialogBuilder.anchor = recyclerView;
        dialogBuilder.dialogLayoutId = R.layout.dialog_view;
        progressDialog = dialogBuilder.build();

        // The adapter is given these list objects. buildFeed and LoadMoreCallback add to them and
        // then call notifyDataSetChanged on this adapter.
        adapter = new FeedAdapter(feedItems,trending, getActivity(), progressDialog, slides);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // resizing itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));

        swipeRefresh.setOnRefreshListener(new PopularRefreshListener(this));


        tryAgainButton.setOnClickListener(new ResetClickListener(this));



        // Încărcăm slide-urile
        // From empty lists, as a refresh does, so a view made again shows its headers first.
        new PopularRefreshListener(this).onRefresh();

        return rootView;

    }


    /**
     * Încărcăm categoriile
     */
    public void loadCategories() {

        // Requests popular categories for the trending row; no page or language argument is sent.
        Call<List<Category>> call = ApiClient.getClient().create(ApiService.class).getPopularCategories();
        call.enqueue(new Callback<List<Category>>() {

            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {

                if(response.isSuccessful()) {

                    // An empty list leaves trending as it was, because the list is only cleared
                    // when there is something to replace it.
                    if (response.body().size() != 0) {


                        trending.clear();

                        for (int i = 0; i < response.body().size(); i++) {

                            // Caps trending at 10 categories. With 15 categories, i = 0 to 9 add
                            // them, and at i = 10 a null is added and the loop stops, giving 11
                            // entries. With exactly 10 categories no null is added.
                            if (i >= 10) {

                                trending.add(null);

                                break;

                            } else {

                                trending.add(response.body().get(i));

                            }



                        }


                    }


                }

                // Called after any HTTP reply, so the feed still loads when the category request
                // is rejected.
                buildFeed();

            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {

                buildFeed();
            }
        });

    }



    /**
     * Încărcăm slide-urile
     */
    public void loadSlides() {
        // Only buildFeed's callbacks turn this off again, at the end of the chain.
        swipeRefresh.setRefreshing(true);


        Call<List<Slide>> call = ApiClient.getClient().create(ApiService.class).getSlides();
        call.enqueue(new Callback<List<Slide>>() {
            @Override
            public void onResponse(Call<List<Slide>> call, Response<List<Slide>> response) {


                ApiClient.checkResponse(getActivity(), response);

                if(response.isSuccessful()) {

                    // Slides are appended to the existing list; nothing in this method clears it.
                    if (response.body().size() != 0) {

                        for (int i = 0; i < response.body().size(); i++) {

                            slides.add(response.body().get(i));

                        }


                    }


                }

                // Continues the chain whatever the reply; onFailure does the same.
                loadCategories();

            }

            @Override
            public void onFailure(Call<List<Slide>> call, Throwable t) {
                loadCategories();

            }
        });

    }


    /**
     * Construim feed-ul
     */
    public void buildFeed() {

        // Asks for page pageNumber, passing "created" and the chosen language; pageNumber starts
        // at 0.
        Call<List<Video>> call = ApiClient.getClient().create(ApiService.class).getAllStatuses(pageNumber, "created", language);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {

                ApiClient.checkResponse(getActivity(), response);
                // The error view follows the HTTP result: it is hidden on a successful reply and
                // shown otherwise.
                rootView.findViewById(R.id.linear_layout_page_error).setVisibility(response.isSuccessful() ? View.GONE : View.VISIBLE);


                // Markers are added on every response, successful or not. Slides (quality 1) come
                // first and categories (quality 8) second, matching the span lookups.
                if (slides.size() != 0) {

                    Video video = new Video();

                    video.quality = 1;

                    feedItems.add(video);

                }


                if (trending.size() != 0) {

                    Video video = new Video();

                    video.quality = 8;

                    feedItems.add(video);

                }

                if(response.isSuccessful()) {

                    // An empty page adds nothing and leaves pageNumber and loaded unchanged, so a
                    // later request uses the same page number.
                    if (response.body().size() != 0) {

                        for (int i = 0; i < response.body().size(); i++) {

                            Video item = response.body().get(i);

                            // Only items whose kind is "video" are added; items of any other kind
                            // are dropped.
                            switch (item.kind) {

                                case "video":

                                    feedItems.add(response.body().get(i));

                                    if (subscribed) {

                                        counter = counter + 1;

                                        // With adInterval 8 and counter at 0, the eighth video
                                        // raises counter to 8. A quality-6 marker then follows
                                        // that video and counter goes back to 0.
                                        if (counter == adInterval) {

                                            counter = 0;

                                            Video video1 = new Video();
                                            video1.quality = 6;

                                            feedItems.add(video1);

                                        }

                                    }



                                    break;



                            }



                        }


                        pageNumber = pageNumber + 1;

                        loaded = true;
                    }

                }


                // With neither header and adInterval 8, the first marker sits at position 8, since
                // (8 + 1) % 9 == 0, and later markers sit at 17, 26 and so on. When not
                // subscribed, no lookup is set here, so the layout manager keeps its current one.
                if (trending.size() == 0 && slides.size() == 0) {

                    if (subscribed) {

                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {


                                return (position + 1) % (adInterval + 1) == 0 ? 2 : 1;


                            }
                        });

                    }

                }


                // With exactly one header at position 0 and adInterval 8, positions 0, 9 and 18
                // take a full row, and the first 8 videos sit at positions 1 to 8.
                if (trending.size() == 0 && slides.size() != 0 || trending.size() != 0 && slides.size() == 0) {

                    if (subscribed) {

                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {


                                return (position) % (adInterval + 1) == 0 || position == 0 ? 2 : 1;


                            }
                        });



                    } else {
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {

                                return position == 0 ? 2 : 1;
                            }
                        });


                    }



                }


                // With both headers at positions 0 and 1 and adInterval 8, videos fill positions 2
                // to 9 and markers land at 10, 19 and so on.
                if (trending.size() != 0 && slides.size() != 0 || trending.size() != 0 && slides.size() != 0 ) {

                    if (subscribed) {

                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {


                                // The explicit test for position 0 is needed because (0 - 1) % 9
                                // is -1 in Java, not 0.
                                return (position - 1) % (adInterval + 1) == 0 || position == 0 || position == 1  ? 2 : 1;


                            }
                        });

                    }

                    else {
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {

                                return position == 0 || position == 1 ? 2 : 1;
                            }
                        });


                    }

                }

                // Refreshes the whole set, since markers and items were appended and the span
                // lookup may have changed.
                adapter.notifyDataSetChanged();

                // Ends the spinner that loadSlides started.
                swipeRefresh.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                // A failed request adds no markers; it shows the error view with its try again button.
                rootView.findViewById(R.id.linear_layout_page_error).setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);

            }
        });





    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        // Returning false lets the activity or other fragments handle the menu item.
        return false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called on this fragment.
        setHasOptionsMenu(true);
    }

}
