/*
 * Builds the app's main screen: a five-page ViewPager fed by MainPagerAdapter from the
 * pageFragments list, a NavigationTabBar whose five icon models are bound to that pager, and a
 * toolbar search view whose queries go to MainSearchListener. On Android M and later, storage
 * permission is checked in onCreate and again on every resume. If WRITE_EXTERNAL_STORAGE is not
 * granted, the activity opens PermissionActivity and finishes. onResume also compares the stored
 * default language with the last one seen and restarts the activity when it differs. Options menu
 * items open other screens through one shared start-and-animate path.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import valvovex.funnyvideomakerstatus.R;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import devlight.io.library.ntb.NavigationTabBar;

import app.adapter.LanguageHolder;
import app.adapter.LanguageSelectAdapter;
import app.favorites.AppPrefs;
import app.listener.MainPageChangeListener;
import app.listener.MainSearchListener;
import app.listener.MainTabSelectListener;
import app.model2.Language;
import app.popular.FavoritesFragment;
import app.popular.FollowFragment;
import app.popular.HomeFragment;
import app.popular.PopularFragment;
import app.popular.ProfileFragment;
import valvovex.funnyvideomakerstatus.MyCreation.StarttActivityy;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen with five tab pages (home, popular, follow, favorites, profile) in a ViewPager, switched through a
 * NavigationTabBar, with a search view in the toolbar.
 */
public class MainActivity extends AppCompatActivity implements LanguageHolder.LanguageListener {


    /**
     * Created in onCreate, which the lifecycle always runs before onResume, so onResume can read
     * LANGUAGE_DEFAULT from it.
     */
    public AppPrefs prefs;
    public MaterialSearchView searchView;
    /**
     * Null until the first onResume, which records the stored default language here; later resumes
     * compare against it.
     */
    public String language;
    public LanguageSelectAdapter languageAdapter;

    public List<Fragment> fragments;

    /**
     * The same adapter instance is given to the pager by both setAdapter calls in onCreate.
     */
    public MainPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    @Override
    public void onBackPressed() {

        // Back is delegated to NavigationHelper instead of the default super behaviour.
        NavigationHelper.goBack();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new AppPrefs(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Latest");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // This may start PermissionActivity and call finish(). finish() does not return from
        // onCreate, so the rest of the setup below still runs.
        checkStoragePermission();

        fragments = new ArrayList<>(3);
        HomeFragment homeFragment = new HomeFragment();
        PopularFragment popularFragment = new PopularFragment();
        FavoritesFragment favoritesFragment = new FavoritesFragment();
        FollowFragment followFragment = new FollowFragment();
        fragments.add(homeFragment);
        fragments.add(popularFragment);
        fragments.add(favoritesFragment);

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();

        new FollowFragment();
        ProfileFragment profileFragment = new ProfileFragment();

        viewPager = (ViewPager) findViewById(R.id.vp_horizontal_ntb);
        // A limit of 100 is far above the five pages, so every page fragment stays alive once
        // created instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(100);
        // The adapter reads pageFragments only when the pager asks for pages, so it can be built
        // before that list is filled.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        HomeFragment latestBlank = new HomeFragment();
        // The adapter reads only pageFragments, so the order added here is the tab order: 0 home,
        // 1 popular, 2 follow, 3 favorites, 4 profile. It must match the five tab models below.
        pageFragments.add(latestBlank);


        PopularFragment popularBlank = new PopularFragment();
        pageFragments.add(popularBlank);
        pageFragments.add(followFragment);

        FavoritesFragment favoritesBlank = new FavoritesFragment();
        pageFragments.add(favoritesBlank);
        pageFragments.add(profileFragment);


        // The adapter is attached after the list is filled, so getCount() already returns 5.
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is the home fragment, matching the first tab model.
        viewPager.setCurrentItem(0);


        String[] colors = getResources().getStringArray(R.array.default_preview);
        final NavigationTabBar navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);

        // Model i drives tab i, so this order (home, whatshot, follow, favorite, profile) has to
        // stay aligned with pageFragments.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();

        // The #AARRGGBB value has alpha 0, so each tab model gets a fully transparent color.
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_home),
                        Color.parseColor("#00000000"))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_whatshot),
                        Color.parseColor("#00000000"))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_follow),
                        Color.parseColor("#00000000"))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_favorite_black),
                        Color.parseColor("#00000000"))
                        .build()
        );

        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.profile),
                        Color.parseColor("#00000000"))
                        .build()
        );

        navigationTabBar.setModels(models);
        // Binds the bar to the pager so that tapping a tab and swiping a page stay in sync,
        // starting at index 0.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setBehaviorEnabled(true);
        // Tab selection events are handed to MainTabSelectListener together with this activity.
        navigationTabBar.setOnTabBarSelectedIndexListener(new MainTabSelectListener(MainActivity.this));


        // Page changes are registered through the bar, which is bound to the pager, and are
        // reported to MainPageChangeListener.
        navigationTabBar.setOnPageChangeListener(new MainPageChangeListener(MainActivity.this));
        viewPager = (ViewPager) findViewById(R.id.vp_horizontal_ntb);
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(pagerAdapter);



        CoordinatorLayout parent = (CoordinatorLayout) findViewById(R.id.parent);

        // Voice search is enabled, and query text events go to MainSearchListener. The view is
        // tied to the toolbar's search item later, in onCreateOptionsMenu.
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setOnQueryTextListener(new MainSearchListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking again on every resume sends the user back to PermissionActivity if storage
        // permission was revoked while the app was in the background.
        checkStoragePermission();

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();


        // restart the activity when the default language has changed
        if (this.language == null) {
            // On the first resume the value is only recorded, so the activity is not restarted.
            this.language = this.prefs.getString("LANGUAGE_DEFAULT");
        } else if (this.language != this.prefs.getString("LANGUAGE_DEFAULT")) {
            this.language = this.prefs.getString("LANGUAGE_DEFAULT");
            // Starting a fresh MainActivity and then finishing this one rebuilds every page with
            // the newly chosen language.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onLanguageChecked(final Language language) {
        this.languageAdapter.getCheckedItems();
    }


    /**
     * Final and the only data source for MainPagerAdapter, so its index order is the page order.
     */
    public final List<Fragment> pageFragments = new ArrayList<>();
    private List<Fragment> pageFragmentsTitles = new ArrayList<>();
    private List<Object> pageFragmentsLanguages = new ArrayList<>();

    private Boolean categoryAdded = false;
    private Boolean isLoadingCategories = false;
    private Boolean isLoadingTopVideos = true;

    /**
     * A FragmentPagerAdapter calls getItem only for positions whose fragment is not yet in the
     * FragmentManager. Each entry is therefore used once per fragment instance, then reused.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // The pager only asks for positions from 0 to getCount()-1, so get() stays within the
            // list's bounds.
            return MainActivity.this.pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return MainActivity.this.pageFragments.size();
        }

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }



    public void ensureDefaults() {
        this.categoryAdded = true;
    }


    /**
     * This runs after onCreate, so searchView is already set. Binding it to the menu item makes
     * the search action open the MaterialSearchView.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // screen stays null for any id not matched below, and that case falls through to super.
        Class<?> screen = null;
        int id = item.getItemId();
        if (id == R.id.action_language) screen = LanguageActivity.class;
        if (id == R.id.action_upload) screen = UploadVideoActivity.class;
        if (id == R.id.action_earning) screen = EarningActivity.class;
        if (id == R.id.action_creation) screen = StarttActivityy.class;
        if (id == R.id.action_settings) screen = SettingsActivity.class;
        // Every matched item opens its screen with the enter/exit animation and returns true to
        // consume the click.
        if (screen != null) {
            startActivity(new Intent(this, screen));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Below Android M, permissions are granted at install time, so nothing is checked. On M and
     * later, a missing write permission leads to the same hand-off to PermissionActivity in both
     * branches.
     */
    public void checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // permission has not been granted.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    // show an explanation to the user

                    Intent intent = new Intent(getApplicationContext(), PermissionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    // Finishing keeps back navigation from returning to this screen without
                    // permission. PermissionActivity opens MainActivity again once the permissions
                    // are granted.
                    finish();

                } else {

                    Intent intent = new Intent(getApplicationContext(), PermissionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();

                }
            }
        }

    }


}
