/*
 * Shows videos full screen in a vertical pager of ComposeFragment pages. onCreate rebuilds the
 * tapped Video from the intent extras and makes it the first page with first=true. It then
 * requests random statuses in the stored language, and PlayerVideoCallback handles the response.
 * addVideoFragment appends later pages but does not notify the adapter, so callers must call
 * pagerAdapter.notifyDataSetChanged() after adding. A fresh interstitial ad is loaded on each
 * resume, while AdLoadingTask waits about five seconds behind a progress dialog and then shows the
 * ad if it has loaded.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import valvovex.funnyvideomakerstatus.R;

import com.facebook.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcLoader;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.listener.PlayerAdListener;
import app.listener.PlayerVideoCallback;
import app.model2.Video;
import app.popular.ComposeFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends AppCompatActivity {
    /**
     * The page for the video that opened this screen, always at index 0.
     */
    public ComposeFragment videoFragment;
    public Video video;


    public VerticalViewPager viewPager;
    public PlayerPagerAdapter pagerAdapter;
    public SimpleArcLoader loader;

    public AppPrefs prefs;
    public String language;
    public InterstitialAd interstitialAd;
    /**
     * Backing list for PlayerPagerAdapter. Appending to it has no visible effect until
     * notifyDataSetChanged is called.
     */
    public final List<Fragment> pageFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Hides the status bar so the video pages fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Started in onCreate, before onResume creates and loads the ad. The five-second wait
        // gives the ad time to load before onPostExecute checks it.
        AdLoadingTask task = new AdLoadingTask(PlayerActivity.this);
        // The arguments are empty, and doInBackground ignores them.
        task.execute(new String[0]);
        prefs = new AppPrefs(getApplicationContext());
        this.language = this.prefs.getString("LANGUAGE_DEFAULT");

        this.language = this.prefs.getString("LANGUAGE_DEFAULT");

        // Requires the launching intent to carry extras. The keys read here are the same ones
        // written into the page bundles below.
        Bundle data = getIntent().getExtras();

        video = new Video();
        // Bundle getters return 0, null or false for missing keys, so absent extras leave those
        // defaults in the Video.
        video.id = data.getInt("id");
        video.title = data.getString("title");
        video.description = data.getString("description");
        video.thumbnail = data.getString("thumbnail");
        video.userId = data.getInt("userid");
        video.user = data.getString("user");
        video.userImage = data.getString("userimage");
        video.type = data.getString("type");
        video.original = data.getString("original");
        video.extension = data.getString("extension");
        video.commentEnabled = data.getBoolean("comment");
        video.downloads = data.getInt("downloads");
        video.views = data.getInt("views");
        video.tags = data.getString("tags");
        video.reviewed = data.getBoolean("review");
        video.comments = data.getInt("comments");
        video.created = data.getString("created");
        video.localPath = data.getString("local");
        video.likes = data.getInt("like");
        video.kind = data.getString("kind");
        video.color = data.getString("color");

        // Must run before the first page is added, because it creates pagerAdapter, which is
        // notified below.
        initViews();

        Bundle videoSecondBundle = new Bundle();

        // Counts pages created: one here and one per addVideoFragment call.
        this.fragmentCount++;

        videoSecondBundle.putInt("id", video.id);
        videoSecondBundle.putString("title", video.title);
        videoSecondBundle.putString("description", video.description);
        videoSecondBundle.putString("thumbnail", video.thumbnail);
        videoSecondBundle.putInt("userid", video.userId);
        videoSecondBundle.putString("user", video.user);
        videoSecondBundle.putString("userimage", video.userImage);
        videoSecondBundle.putString("type", video.type);
        videoSecondBundle.putString("original", video.original);
        videoSecondBundle.putString("extension", video.extension);
        videoSecondBundle.putBoolean("comment", video.commentEnabled);
        videoSecondBundle.putInt("downloads", video.downloads);
        videoSecondBundle.putInt("views", video.views);
        // shares and font are not read from the intent, so they carry the Video object's own field
        // values.
        videoSecondBundle.putInt("shares", video.shares);
        videoSecondBundle.putInt("font", video.fontSize);
        videoSecondBundle.putString("tags", video.tags);
        videoSecondBundle.putBoolean("review", video.reviewed);
        videoSecondBundle.putInt("comments", video.comments);
        videoSecondBundle.putString("created", video.created);
        videoSecondBundle.putString("local", video.localPath);
        videoSecondBundle.putInt("like", video.likes);
        videoSecondBundle.putString("kind", video.kind);
        videoSecondBundle.putString("color", video.color);
        // Marks this page as the opened video. Pages added later take their flag from the caller.
        videoSecondBundle.putBoolean("first", true);

        this.videoFragment = new ComposeFragment();
        this.videoFragment.setArguments(videoSecondBundle);
        this.pageFragments.add(this.videoFragment);
        // Tells the pager the list grew from 0 to 1, so page 0 is shown.
        this.pagerAdapter.notifyDataSetChanged();


        // Asynchronous Retrofit call. PlayerVideoCallback receives the result for the stored
        // language on the main thread.
        ApiClient.getClient().create(ApiService.class).getRandomStatuses(this.language).enqueue(new PlayerVideoCallback(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new interstitial is created and loaded on every resume, replacing the previous
        // reference. The previous ad is destroyed first.
        if (this.interstitialAd != null) {
            // Destroying the previous ad before replacing the reference releases its resources.
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        this.interstitialAd.setAdListener(new PlayerAdListener(this));
        this.interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // Releases the last ad created in onResume, if any.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public int fragmentCount = 0;
    private List<Video> pageVideos = new ArrayList<>();

    /**
     * Builds a bundle with the same keys onCreate uses and appends a new page. first must be
     * non-null, because putBoolean unboxes it.
     */
    public void addVideoFragment(Video video, Boolean first) {

        this.fragmentCount++;

        final Bundle videoSecondBundle = new Bundle();
        videoSecondBundle.putInt("id", video.id);
        videoSecondBundle.putString("title", video.title);
        videoSecondBundle.putString("description", video.description);
        videoSecondBundle.putString("thumbnail", video.thumbnail);
        videoSecondBundle.putInt("userid", video.userId);
        videoSecondBundle.putString("user", video.user);
        videoSecondBundle.putString("userimage", video.userImage);
        videoSecondBundle.putString("type", video.type);
        videoSecondBundle.putString("original", video.original);
        videoSecondBundle.putBoolean("comment", video.commentEnabled);
        videoSecondBundle.putInt("downloads", video.downloads);
        videoSecondBundle.putInt("views", video.views);
        videoSecondBundle.putInt("shares", video.shares);
        videoSecondBundle.putInt("font", video.fontSize);
        videoSecondBundle.putString("tags", video.tags);
        videoSecondBundle.putBoolean("review", video.reviewed);
        videoSecondBundle.putInt("comments", video.comments);
        videoSecondBundle.putString("created", video.created);
        videoSecondBundle.putString("local", video.localPath);
        videoSecondBundle.putInt("like", video.likes);
        videoSecondBundle.putString("kind", video.kind);
        videoSecondBundle.putString("color", video.color);
        videoSecondBundle.putBoolean("first", first);

        ComposeFragment composeFragment = new ComposeFragment();
        composeFragment.setArguments(videoSecondBundle);

        // No adapter notification happens here, so the pager keeps its old count until the caller
        // calls notifyDataSetChanged.
        this.pageFragments.add(composeFragment);

    }

    @Override
    public void onBackPressed() {

        // If the current page shows its content layout, back closes that preview. Otherwise, back
        // finishes this activity. Pages that are not ComposeFragment fall back to
        // NavigationHelper.
        if (this.pagerAdapter.getItem(this.viewPager.getCurrentItem()) instanceof ComposeFragment) {
            ComposeFragment videoFragment = (ComposeFragment) this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            if (videoFragment.contentLayout.getVisibility() == View.VISIBLE) {
                videoFragment.closePreview();
            } else {
                // An attached page's getActivity() is this PlayerActivity, so this finishes the
                // player.
                videoFragment.getActivity().finish();
            }
        } else {
            NavigationHelper.goBack();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
    }

    public void initViews() {
        this.loader = (SimpleArcLoader) findViewById(R.id.simple_arc_loader_exo);

        this.viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        // Keeps up to six pages on each side of the current one alive, so nearby videos are not
        // rebuilt while swiping.
        this.viewPager.setOffscreenPageLimit(6);

        this.pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    public class PlayerPagerAdapter extends FragmentPagerAdapter {


        @Override
        public int getCount() {
            return PlayerActivity.this.pageFragments.size();
        }

        public PlayerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlayerActivity.this.pageFragments.get(position);
        }


    }

    /**
     * A raw AsyncTask whose only job is a timed delay before showing the interstitial.
     */
    public class AdLoadingTask extends AsyncTask {

        public Activity activity;
        public ProgressDialog progressDialog;

        public AdLoadingTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the dialog is already
            // visible during the wait.
            this.progressDialog = ProgressDialog.show(activity, "Please wait ", "Ads is loading...");
        }

        @Override
        public Object doInBackground(Object[] args) {

            // Five one-second sleeps give about five seconds in total. An interrupt clears the
            // flag and the loop goes on to the next sleep.
            for (int i = 0; i < 5; ++i) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }

            this.progressDialog.dismiss();

            return "Executed";
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the UI thread. The ad is shown only if onResume created it and it finished
            // loading within the wait; otherwise nothing is shown.
            if (PlayerActivity.this.interstitialAd != null && PlayerActivity.this.interstitialAd.isAdLoaded()) {
                PlayerActivity.this.interstitialAd.show();
            }
        }

        @Override
        public void onProgressUpdate(Object[] args) {
            Void[] progs = (Void[]) args;
        }
    }
}
