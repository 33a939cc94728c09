/*
 * Shows one user's profile. The name and image passed in the launching Intent appear at once.
 * getUser then fills the counts, the verified mark, the follow state and the email, while a
 * UserVideosFragment below lists the user's statuses. The signed-in user's id from AppPrefs is
 * sent with getUser and followUser, and it decides whether the edit button shows. Click handlers
 * are separate listener classes handed this activity. The followers total and the following flag
 * live in fields, so a follow toggle updates the header without another fetch.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.listener.UserBackClickListener;
import app.listener.UserEditClickListener;
import app.listener.UserEmailClickListener;
import app.listener.UserFollowClickListener;
import app.listener.UserLoadClickListener;
import app.listener.UserRefreshClickListener;
import app.listener.UserReloadClickListener;
import app.model2.ApiResponse;
import app.model2.NameValue;
import app.model2.User;
import app.popular.UserVideosFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import valvovex.funnyvideomakerstatus.R;

/**
 * One user's profile: a header from getUser above that user's statuses (UserVideosFragment).
 */
public class UserActivity extends AppCompatActivity {

    /**
     * Id of the profile shown, from the Intent extra id; 0 when the extra is missing.
     */
    public int userId;
    /**
     * The signed-in user's id, -1 when nobody is signed in.
     */
    public int me = -1;
    /**
     * Kept as a number so toggleFollow can add or subtract one; showFollow turns it into the
     * displayed text.
     */
    public int followers;
    /**
     * Whether the signed-in user follows this profile, as last reported by getUser or flipped by
     * toggleFollow.
     */
    public boolean following;
    public String userName, userImage;
    /**
     * Empty until getUser sends an email entry; an empty value hides the email button.
     */
    public String email = "";
    public AlertDialog.Builder dialogBuilder;
    /**
     * Users this profile follows, refilled by loadFollowings after each successful header load.
     */
    public List<User> followingList = new ArrayList<>();

    public AppPrefs prefs;
    public UserVideosFragment videosFragment;
    public CircleImageView profileImage;
    public ImageView verifiedImage, reloadImage;
    public TextView nameText, followersCount, followingCount, statusCount;
    public Button followButton, emailButton, editButton, retryButton;
    public LinearLayout headerLayout, errorLayout, followingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        userId = getIntent().getIntExtra("id", 0);
        userName = getIntent().getStringExtra("name");
        userImage = getIntent().getStringExtra("image");
        prefs = new AppPrefs(getApplicationContext());
        // LOGGED must equal TRUE exactly, and ID_USER is then parsed as a decimal integer.
        if (prefs.getString("LOGGED").equals("TRUE"))
            me = Integer.parseInt(prefs.getString("ID_USER"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(userName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar, so taps on the up arrow go to this listener rather than
        // to onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new UserBackClickListener(this));

        headerLayout = findViewById(R.id.linear_layout_user_header);
        errorLayout = findViewById(R.id.linear_layout_user_error);
        retryButton = findViewById(R.id.button_try_again_user_activity);
        profileImage = findViewById(R.id.image_view_profile_user_activity);
        nameText = findViewById(R.id.text_view_profile_user_activity);
        verifiedImage = findViewById(R.id.image_view_status_verified);
        followersCount = findViewById(R.id.text_view_followers_count_user_activity);
        followingCount = findViewById(R.id.text_view_following_count_activity_user);
        statusCount = findViewById(R.id.text_view_status_count_activity_user);
        followingLayout = findViewById(R.id.linear_layout_following);
        followButton = findViewById(R.id.button_follow_user_activity);
        emailButton = findViewById(R.id.button_email_user_activity);
        editButton = findViewById(R.id.button_edit_user_activity);
        reloadImage = findViewById(R.id.image_view_reload_user_activity);

        nameText.setText(userName);
        // Without an image the layout's profile drawable stays.
        if (userImage != null && !userImage.isEmpty())
            Picasso.get().load(userImage).placeholder(R.drawable.profile).error(R.mipmap.ic_launcher).into(profileImage);
        // Only the signed-in user's own profile can be edited.
        editButton.setVisibility(me == userId ? View.VISIBLE : View.GONE);

        retryButton.setOnClickListener(new UserLoadClickListener(this));
        followButton.setOnClickListener(new UserRefreshClickListener(this));
        emailButton.setOnClickListener(new UserEmailClickListener(this));
        editButton.setOnClickListener(new UserEditClickListener(this));
        followingLayout.setOnClickListener(new UserFollowClickListener(this));
        reloadImage.setOnClickListener(new UserReloadClickListener(this));

        // The fragment receives the profile id under user and the list type user in its arguments.
        videosFragment = new UserVideosFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("user", userId);
        arguments.putString("type", "user");
        videosFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_user_activity, videosFragment).commit();

        loadUser();
    }

    /**
     * Fills the header from getUser, then followingList from getFollowings.
     */
    public void loadUser() {
        // Hides any earlier error before the request, so a retry shows neither layout until the
        // answer decides.
        errorLayout.setVisibility(View.GONE);
        ApiService api = ApiClient.getClient().create(ApiService.class);
        api.getUser(userId, me).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // checkResponse sees every answer, good or bad, before it is judged here.
                ApiClient.checkResponse(UserActivity.this, response);
                // Success needs both an HTTP success and code 200 in the body; anything else swaps
                // the header for the error layout.
                if (response.isSuccessful() && response.body().code == 200) {
                    showValues(response.body().values);
                    headerLayout.setVisibility(View.VISIBLE);
                    // Followings are fetched only after the header succeeds, so a failed header
                    // leaves followingList as it was.
                    loadFollowings();
                } else {
                    headerLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                headerLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Matches entries by name; unknown names are ignored, and names that are absent leave their
     * field and view unchanged. Numbers are parsed from text, so followers "1234" becomes 1234 and
     * shows as 1.2k once showFollow runs.
     */
    public void showValues(List<NameValue> values) {
        for (NameValue entry : values) {
            if (entry.name.equals("followers"))
                followers = Integer.parseInt(entry.value);
            if (entry.name.equals("followings"))
                followingCount.setText(FeedAdapter.formatCount(Long.parseLong(entry.value)));
            if (entry.name.equals("status"))
                statusCount.setText(FeedAdapter.formatCount(Long.parseLong(entry.value)));
            if (entry.name.equals("trusted"))
                verifiedImage.setVisibility(entry.value.equals("true") ? View.VISIBLE : View.GONE);
            if (entry.name.equals("follow"))
                following = entry.value.equals("true");
            if (entry.name.equals("email")) {
                email = entry.value;
                emailButton.setVisibility(email.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
        // Runs once after the loop, so followers and following are shown together whatever order
        // the entries came in.
        showFollow();
    }

    public void showFollow() {
        followersCount.setText(FeedAdapter.formatCount(followers));
        // Reads unfollow while already following, follow otherwise.
        followButton.setText(following ? R.string.unfollow : R.string.follow);
    }

    public void loadFollowings() {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        api.getFollowings(userId).enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                // A successful answer replaces the whole list; a failed one keeps the previous
                // list.
                if (response.isSuccessful()) {
                    followingList.clear();
                    followingList.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
            }
        });
    }

    /**
     * Follows or unfollows this user. The server toggles; the header shows the new state at once,
     * since getUser may still answer from the two-second cache.
     */
    public void toggleFollow() {
        // A signed-out user only gets a toast; nothing is sent.
        if (!prefs.getString("LOGGED").equals("TRUE")) {
            Toasty.info(this, getString(R.string.login_required), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Disabled until the answer or the failure arrives, so repeated taps cannot send a second
        // toggle in between.
        followButton.setEnabled(false);
        ApiService api = ApiClient.getClient().create(ApiService.class);
        api.followUser(userId, me, prefs.getString("TOKEN_USER")).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiClient.checkResponse(UserActivity.this, response);
                followButton.setEnabled(true);
                // An HTTP error only re-enables the button; checkResponse has already handled it.
                if (!response.isSuccessful())
                    return;
                if (response.body().code == 200) {
                    // Local flip: a user following with 10 followers, after a 200 answer, shows
                    // follow and 9 followers.
                    following = !following;
                    followers = followers + (following ? 1 : -1);
                    showFollow();
                    Toasty.success(UserActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                    Toasty.error(UserActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                followButton.setEnabled(true);
                Toasty.error(UserActivity.this, getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads this user's statuses from page 0.
     */
    public void reloadVideos() {
        // Resets the fragment's paging state before loadItems: the list is emptied and redrawn,
        // and the page number and the ad counter return to 0.
        videosFragment.items.clear();
        videosFragment.adapter.notifyDataSetChanged();
        videosFragment.pageNumber = 0;
        videosFragment.adCounter = 0;
        videosFragment.loaded = true;
        videosFragment.loadItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
