package app.popular;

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
import f.l.a.a.c_2;
import m.b;
import m.d_2;
import m.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed. Loading is a chain: loadVideos, then loadComments, then buildFeed. Each step starts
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

    public boolean loaded;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * buildFeed puts the header markers, quality 8 then quality 1, ahead of the page items. The
     * span lookups depend on them sitting at positions 0 and 1.
     */
    public List<Video> feedItems = new ArrayList<>();
    public List<Category> trending = new ArrayList<>();
    public List<Slide> videos = new ArrayList<>();

    /**
     * Counts "video" items since the last quality-6 marker. LoadMoreCallback shares this counter,
     * so the rhythm carries on across pages.
     */
    public Integer counter = 0;

    /**
     * onCreateView replaces this with AppPrefs "LANGUAGE_DEFAULT", which is then sent to
     * getAllStatuses.
     */
    public String language = "no";


    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public GridLayoutManager layoutManager;
    public View rootView;
    public RelativeLayout loadMoreLayout;

    public int lastLoadedCount, pendingPage, visibleCount;

    public c_2 imageLoader;

    public boolean initialized = true;
    public Boolean subscribed = false;

    /**
     * Next page to request. It advances only when a non-empty page arrives.
     */
    public Integer pageNumber = 0;

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        settings = new AppPrefs(c().getApplicationContext());


        language = settings.getString("LANGUAGE_DEFAULT");

        SharedPreferences sharedPreferences = c().getApplicationContext().getSharedPreferences("status_app", 0);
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
        // Two columns. Full-width rows get span 2 from the lookups that buildFeed sets.
        layoutManager = new GridLayoutManager(c().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        c_2.b imageLoaderBuilder = new c_2.b(c());
        imageLoaderBuilder.c = recyclerView;
        imageLoaderBuilder.b = R.layout.dialog_view;
        imageLoader = imageLoaderBuilder.a();

        adapter = new FeedAdapter(feedItems,trending, c(), imageLoader, videos);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));

        swipeRefresh.setOnRefreshListener(new PopularRefreshListener(this));


        tryAgainButton.setOnClickListener(new ResetClickListener(this));



        // Încărcăm slide-urile
        loadVideos();

        return rootView;

    }


    /**
     * Încărcăm categoriile
     */
    public void loadComments() {

        b<List<Category>> call = ApiClient.getClient().a(ApiService.class).getPopularCategories();
        call.a(new d_2<List<Category>>() {

            @Override
            public void a(b<List<Category>> call, n_2<List<Category>> response) {

                if(response.a()) {

                    // An empty response leaves the previous categories in place.
                    if (response.b.size() != 0) {


                        // Keeps at most the first 10 categories. If there are more, a null is
                        // appended as an 11th entry. Example: 14 categories give 10 categories
                        // plus null, size 11.
                        trending.clear();

                        for (int i = 0; i < response.b.size(); i++) {

                            if (i >= 10) {

                                trending.add(null);

                                break;

                            } else {

                                trending.add(response.b.get(i));

                            }



                        }


                    }


                }

                // Runs on success and failure, so the feed loads even without categories.
                buildFeed();

            }

            @Override
            public void a(b<List<Category>> call, Throwable t) {

                buildFeed();
            }
        });

    }



    /**
     * Încărcăm slide-urile
     */
    public void loadVideos() {
        // The spinner stays on until a buildFeed callback turns it off.
        swipeRefresh.setRefreshing(true);


        b<List<Slide>> call = ApiClient.getClient().a(ApiService.class).getSlides();
        call.a(new d_2<List<Slide>>() {
            @Override
            public void a(b<List<Slide>> call, n_2<List<Slide>> response) {


                ApiClient.handleResponse(c(), response);

                if(response.a()) {

                    if (response.b.size() != 0) {

                        // Slides are appended, not replaced.
                        for (int i = 0; i < response.b.size(); i++) {

                            videos.add(response.b.get(i));

                        }


                    }


                }

                // Runs either way, so categories and the feed still load.
                loadComments();

            }

            @Override
            public void a(b<List<Slide>> call, Throwable t) {
                loadComments();

            }
        });

    }


    /**
     * Construim feed-ul
     */
    public void buildFeed() {

        b<List<Video>> call = ApiClient.getClient().a(ApiService.class).getAllStatuses(pageNumber, "created", language);
        call.a(new d_2<List<Video>>() {
            @Override
            public void a(b<List<Video>> call, n_2<List<Video>> response) {

                ApiClient.handleResponse(c(), response);


                // Markers are added on every response, successful or not. Slides (quality 8) come
                // first and categories (quality 1) second, matching the span lookups.
                if (videos.size() != 0) {

                    Video video = new Video();

                    video.quality = 8;

                    feedItems.add(video);

                }


                if (trending.size() != 0) {

                    Video video = new Video();

                    video.quality = 1;

                    feedItems.add(video);

                }

                if(response.a()) {

                    if (response.b.size() != 0) {

                        for (int i = 0; i < response.b.size(); i++) {

                            Video item = response.b.get(i);

                            // Only kind "video" enters the feed and other kinds are dropped. A
                            // null kind throws NullPointerException in a String switch.
                            switch (item.kind) {

                                case "video":

                                    feedItems.add(response.b.get(i));

                                    if (subscribed) {

                                        counter = counter + 1;

                                        // With adInterval 8 and no headers, a marker follows every
                                        // 8th video, at positions 8, 17, 26.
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


                        // An empty page leaves pageNumber as it was, so the same page is requested
                        // next time.
                        pageNumber = pageNumber + 1;

                        loaded = true;
                    }

                }


                // No headers: every 9th position is full width (8, 17, 26 with adInterval 8),
                // where the markers land. When not subscribed, no lookup is set here and every
                // item spans 1.
                if (trending.size() == 0 && videos.size() == 0) {

                    if (subscribed) {

                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {


                                return (position + 1) % (adInterval + 1) == 0 ? 2 : 1;


                            }
                        });

                    }

                }


                // One header: position 0 is full width, and so are 9, 18, 27, where markers land
                // once everything shifts by one.
                if (trending.size() == 0 && videos.size() != 0 || trending.size() != 0 && videos.size() == 0) {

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


                // Both headers: positions 0 and 1 are full width, plus 10, 19, 28, where markers
                // land after two headers.
                if (trending.size() != 0 && videos.size() != 0 || trending.size() != 0 && videos.size() != 0 ) {

                    if (subscribed) {

                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {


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

                adapter.b_3.b();

                swipeRefresh.setRefreshing(false);

            }

            @Override
            public void a(b<List<Video>> call, Throwable t) {
                // A failed request adds no markers and only stops the spinner.
                swipeRefresh.setRefreshing(false);

            }
        });





    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


    }

    @Override
    public boolean a(MenuItem item) {



        return false;

    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        c(true);
    }

}
