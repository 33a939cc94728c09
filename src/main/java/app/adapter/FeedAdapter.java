/*
 * Drives a scrolling feed where each entry of one shared Video list becomes a row: a slide pager,
 * a video card, a horizontal list of users or categories, or a blank row. getItemViewType turns
 * each entry into a numeric row code, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. A video card can toggle the entry in a locally stored favorites list,
 * and its two share buttons start a DownloadTask. The task saves the media file under external
 * storage and writes progress back onto the same Video object. When it finishes, it records the
 * share and the download, then hands the file to a share intent. The Video list, the activity and
 * the adapter's row positions are shared between the bind code and the task's callbacks, so every
 * change to an entry is followed by notifyDataSetChanged.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.PlayerActivity;
import valvovex.funnyvideomakerstatus.ui.view.ClickableViewPager;

import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.favorites.FavoritesStore;
import app.model2.Category;
import app.model2.Slide;
import app.model2.User;
import app.model2.Video;
import app.util2.StringHelper;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.RequestCreator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import app.dialog.ProgressDialog2;
import es.dmoral.toasty.Toasty;
import com.squareup.picasso.Picasso;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Row codes used across the class: 0 blank, 1 slides, 2 video card, 3 to 5 image, gif and quote
 * entries shown as blank rows, 6 and 7 followed users, 8 categories, 9 users. Only 1, 2, 7, 8 and
 * 9 are filled in by onBindViewHolder.
 */
@SuppressLint("WrongConstant")
public class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Keys are powers of 1000 in ascending order, so floorEntry returns the largest unit not above
     * a number. The top key, 10^18, still fits in a long, whose maximum is about 9.22 × 10^18.
     */
    public static final NavigableMap<Long, String> COUNT_UNITS = new TreeMap<>();

    // Suffixes used when shortening large counters (1000 -> 1k, ...)
    static {
        COUNT_UNITS.put(1000L, "k");
        COUNT_UNITS.put(1000000L, "M");
        COUNT_UNITS.put(1000000000L, "G");
        COUNT_UNITS.put(1000000000000L, "T");
        COUNT_UNITS.put(1000000000000000L, "P");
        COUNT_UNITS.put(1000000000000000000L, "E");
    }

    /**
     * Both layout managers are created anew each time a row with code 7 or 9 is bound. The fields
     * keep the most recent one for each row.
     */
    public LinearLayoutManager subscriptionLayoutManager;
    public LinearLayoutManager usersLayoutManager;

    /**
     * Replaced with a fresh pager adapter on every bind of the slide row, and likewise for the two
     * subscription adapters on rows 7 and 9.
     */
    public SlidePagerAdapter slideAdapter;
    public SubscribeAdapter subscriptionAdapter;
    public SubscribeAdapter usersAdapter;

    /**
     * The constructors replace this empty list with the caller's list, keeping the same reference,
     * so the caller's changes show up here and the adapter's changes show up there. Both the
     * favorites removal and DownloadTask write into it.
     */
    public List<Video> videos = new ArrayList<>();
    public List<Slide> slides = new ArrayList<>();
    /**
     * Assigned only by the seven-argument constructor; the other constructors leave it null, and
     * rows 7 and 9 pass it on as it is.
     */
    public List<User> users;
    public List<Category> categories;
    public Activity activity;

    /**
     * When true, removing a favorite also removes its row from videos, as on a screen that lists
     * only favorites.
     */
    public Boolean favoritesMode = false;
    /**
     * When true, video cards hide the favorite button, and a failed download may fall back to the
     * entry's localPath in onPostExecute.
     */
    public Boolean hideFavorites = false;

    /**
     * Shortens a counter to at most three significant digits plus a unit, truncating rather than
     * rounding. Examples: 999 gives "999", 1500 gives "1.5k", 2000 gives "2k", 1999 gives "1.9k",
     * 123456 gives "123k", and -1500 gives "-1.5k".
     */
    public static String formatCount(long number) {
        // In two's complement, negating Long.MIN_VALUE yields Long.MIN_VALUE again, so the
        // negative branch below would recurse forever. Moving the value up by one gives it a
        // positive counterpart.
        if (number == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (number < 0) return StringHelper.newBuilder("-").append(formatCount(-number)).toString();
        if (number < 1000) return Long.toString(number);

        // Never null here, because number is at least 1000 and 1000 is the smallest key.
        Map.Entry<Long, String> e = COUNT_UNITS.floorEntry(number);
        Long divisor = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one digit beyond the unit. For 1500 the unit is
        // 1000, 1500 / 100 = 15, which reads as 1.5 units.
        long truncated = number / (divisor / 10);

        // A decimal is shown only when the result has two digits and its last digit is not zero.
        // For 15, 1.5 differs from 1, so the output is "1.5k". For 20, 2.0 equals 2, so the output
        // is "2k". For 1234 (from 123456), three digits means no decimal, so the output is "123k".
        boolean hasDecimal = truncated < 100 && (double) truncated / 10 != truncated / 10;

        return hasDecimal ? ((double) truncated / 10) + suffix : (truncated / 10) + suffix;
    }

    /**
     * The base constructor that the other three chain to. It stores the lists and the activity;
     * the extra arguments of the overloads are set after this call returns.
     */
    public FeedAdapter(List<Video> datas, List<Category> categories, Activity activity, ProgressDialog2 progressDialog) {
        this.videos = datas;
        this.categories = categories;
        this.activity = activity;
    }

    /**
     * Same as the base constructor, plus the favorites-screen flag.
     */
    public FeedAdapter(List<Video> datas, List<Category> categories, Activity activity, ProgressDialog2 progressDialog, Boolean favoritesMode) {
        this(datas, categories, activity, progressDialog);
        this.favoritesMode = favoritesMode;
    }

    /**
     * The only constructor that sets users and hideFavorites, which rows 7 and 9 and the card's
     * favorite button depend on.
     */
    public FeedAdapter(List<Video> datas, List<Category> categories, Activity activity, ProgressDialog2 progressDialog, Boolean favoritesMode, Boolean hideFavorites, List<User> users) {
        this(datas, categories, activity, progressDialog);
        this.favoritesMode = favoritesMode;
        this.hideFavorites = hideFavorites;
        this.users = users;
    }

    /**
     * Supplies the slides shown by a row with code 1.
     */
    public FeedAdapter(List<Video> datas, List<Category> categories, Activity activity, ProgressDialog2 progressDialog, List<Slide> slides) {
        this(datas, categories, activity, progressDialog);
        this.slides = slides;
    }

    @Override
    public int getItemCount() {
        // Every row, including slide, user and category rows, is backed by one entry of videos.
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Media entries are identified by their kind string: "video" maps to 2, "image" to 3,
        // "gif" to 4 and "quote" to 5.
        if (videos.get(position).kind != null) {
            switch (videos.get(position).kind) {
                case "video":
                    return 2;
                case "image":
                    return 3;
                case "gif":
                    return 4;
                case "quote":
                    return 5;
            }
        }
        // A null kind, or a kind not listed above, falls back to the entry's quality field as the
        // row code. Structural rows such as slides (1) or users (9) are marked this way.
        return videos.get(position).quality;
    }

    /**
     * Codes 6 and 7 share the follow layout, and 8 and 9 share the users layout. Any code not
     * listed yields null. Image, gif and quote items (3, 4, 5) have no card: they get the empty row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1: return new SlideViewHolder(inflater.inflate(R.layout.item_slide, parent, false));
            case 6:
            case 7: return new FollowViewHolder(inflater.inflate(R.layout.item_subscriptions, parent, false));
            case 8:
            case 9: return new UsersViewHolder(inflater.inflate(R.layout.item_users_search, parent, false));
            case 2: return new VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false));
            case 3:
            case 4:
            case 5:
            case 0: return new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
            default: return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the row code instead of inspecting the holder, so the cast in each case
        // relies on onCreateViewHolder having built the matching holder type for that code. Codes
        // 0 and 3 to 6 fall through with nothing bound.
        switch (getItemViewType(position)) {
            case 1:
                final SlideViewHolder slideHolder = (SlideViewHolder) holder;

                // A new pager adapter is built over the shared slides list on every bind, so the
                // pager always shows the current slides.
                slideAdapter = new SlidePagerAdapter(activity, slides);

                slideHolder.viewPager.setAdapter(slideAdapter);
                slideHolder.viewPager.setOffscreenPageLimit(1);
                slideHolder.viewPager.setClipToPadding(false);
                slideHolder.viewPager.setPageMargin(0);

                slideHolder.indicator.setupWithViewPager(slideHolder.viewPager);
                // Opens on the middle slide: 5 slides start at index 2, and 4 slides also start at
                // index 2.
                slideHolder.viewPager.setCurrentItem(slides.size() / 2);
                slideAdapter.notifyDataSetChanged();
                break;
            case 2:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                // Glide loads the thumbnail and Picasso loads the uploader's avatar. Both show a
                // local placeholder until the image arrives, and the avatar also falls back to the
                // profile drawable if loading fails.
                Glide.with(activity).load(videos.get(position).thumbnail).placeholder(R.drawable.loading).into(videoViewHolder.thumbnail);

                RequestCreator userImageRequest = Picasso.get().load(videos.get(position).userImage);
                userImageRequest.placeholder(R.drawable.profile);
                userImageRequest.error(R.drawable.profile);
                userImageRequest.into(videoViewHolder.userImage);
                // Counters go through formatCount, so 15300 downloads displays as "15.3k".
                videoViewHolder.downloadsText.setText(formatCount(videos.get(position).downloads));
                videoViewHolder.viewsText.setText(formatCount(videos.get(position).views));
                videoViewHolder.createdText.setText(videos.get(position).created);
                videoViewHolder.userName.setText(StringHelper.newBuilder("@").append(videos.get(position).user).toString());
                videoViewHolder.titleText.setText(videos.get(position).title);

                // Views are recycled, so each visibility is set in both branches. Otherwise a
                // badge left visible by another entry would remain.
                if (videos.get(position).reviewed) {
                    videoViewHolder.reviewLayout.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.reviewLayout.setVisibility(View.GONE);
                }

                if (hideFavorites) {
                    videoViewHolder.favButton.setVisibility(View.GONE);
                } else {
                    videoViewHolder.favButton.setVisibility(View.VISIBLE);
                }

                // pinned marks a download in progress for this entry, and position holds its
                // percent. DownloadTask sets both, then calls notifyDataSetChanged, which lands
                // here.
                if (videos.get(position).pinned) {
                    videoViewHolder.progressLayout.setVisibility(View.VISIBLE);
                    videoViewHolder.progressBar.setProgress(videos.get(position).position);
                    videoViewHolder.progressText.setText(
                            StringHelper.newBuilder("Downloading : ").append(videos.get(position).position).append(" %").toString()
                    );
                } else {
                    videoViewHolder.progressLayout.setVisibility(View.GONE);
                }

                // Favorites are read from the store on each bind. A null result is treated as an
                // empty list, so the heart shows as empty.
                FavoritesStore favoritesStore = new FavoritesStore(activity.getApplicationContext());
                ArrayList<Video> favorites = favoritesStore.getFavorites();
                if (favorites == null) {
                    favorites = new ArrayList<>();
                }

                Boolean isFavorite = false;
                // Matching uses the id's equals, so the stored entry's id must be non-null. Any
                // match marks the entry as a favorite.
                for (int i = 0; i < (favorites.size()); i++) {
                    if (favorites.get(i).id.equals(videos.get(position).id)) {
                        isFavorite = true;
                    }
                }

                if (isFavorite) {
                    videoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_black));
                } else {
                    videoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border));
                }

                // Opens the player with the entry's fields copied into extras, each under its own
                // key. The click handler reads videos at the position captured when this card was
                // bound.
                videoViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent i = new Intent(activity, PlayerActivity.class);
                        i.putExtra("id", videos.get(position).id);
                        i.putExtra("title", videos.get(position).title);
                        i.putExtra("kind", videos.get(position).kind);
                        i.putExtra("description", videos.get(position).description);
                        i.putExtra("review", videos.get(position).reviewed);
                        i.putExtra("comment", videos.get(position).commentEnabled);
                        i.putExtra("comments", videos.get(position).comments);
                        i.putExtra("downloads", videos.get(position).downloads);
                        i.putExtra("shares", videos.get(position).shares);
                        i.putExtra("views", videos.get(position).views);
                        i.putExtra("font", videos.get(position).fontSize);
                        i.putExtra("user", videos.get(position).user);
                        i.putExtra("userid", videos.get(position).userId);
                        i.putExtra("userimage", videos.get(position).userImage);
                        i.putExtra("thumbnail", videos.get(position).thumbnail);
                        i.putExtra("original", videos.get(position).original);
                        i.putExtra("type", videos.get(position).type);
                        i.putExtra("extension", videos.get(position).extension);
                        i.putExtra("color", videos.get(position).color);
                        i.putExtra("created", videos.get(position).created);
                        i.putExtra("tags", videos.get(position).tags);
                        i.putExtra("like", videos.get(position).likes);
                        i.putExtra("original", videos.get(position).original);
                        i.putExtra("local", videos.get(position).localPath);

                        // The custom transition is applied right after starting the activity, so
                        // it replaces the default animation for this change.
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });

                // Reads the store again at click time rather than reusing the list from bind time.
                // A favorite added or removed elsewhere since the bind is therefore taken into
                // account.
                videoViewHolder.favButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<Video> posts = favoritesStore.getFavorites();
                        if (posts == null) {
                            posts = new ArrayList<>();
                        }

                        Boolean isFavorite = false;
                        for (int i = 0; i < (posts.size()); i++) {
                            if (posts.get(i).id.equals(videos.get(position).id)) {
                                isFavorite = true;
                            }
                        }

                        if (!isFavorite) {
                            // Adding builds a new list from the stored entries and appends this
                            // video, storing the whole entry, not just its id.
                            ArrayList<Video> newPosts = new ArrayList<>();
                            for (int i = 0; i < (posts.size()); i++) {
                                newPosts.add(posts.get(i));
                            }

                            newPosts.add(videos.get(position));

                            favoritesStore.saveFavorites(newPosts);

                            videoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_black));
                        } else {
                            // Removal keeps every stored entry whose id differs, so any duplicates
                            // of this video are dropped as well.
                            ArrayList<Video> newPosts = new ArrayList<>();
                            for (int i = 0; i < (posts.size()); i++) {
                                if (!posts.get(i).id.equals(videos.get(position).id)) {
                                    newPosts.add(posts.get(i));
                                }
                            }
                            // On the favorites screen the row itself disappears.
                            // notifyDataSetChanged rebinds all rows, so the cards after it get
                            // listeners for their new positions.
                            if (favoritesMode) {
                                Log.v("DOWNLOADED","favorites==true");
                                videos.remove(position);
                                notifyDataSetChanged();

                            }

                            favoritesStore.saveFavorites(newPosts);

                            videoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border));
                        }
                    }
                });

                // One task per bind, shared by the share and second share buttons. Its arguments,
                // in order, are the media URL, title, extension, list position and target package,
                // and doInBackground reads them by those indexes.
                final DownloadTask downloadTask = new DownloadTask();


                videoViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        // The package value "com.android.all" is a marker that onPostExecute turns
                        // into a system chooser instead of a fixed app.
                        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videos.get(position).original,videos.get(position).title,videos.get(position).extension,position,"com.android.all");
                    }
                });

                videoViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        // Same download with a fixed target package. onPostExecute then sends the
                        // file straight to that app.
                        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videos.get(position).original,videos.get(position).title,videos.get(position).extension,position,"com.whatsapp");
                    }
                });


                break;
            case 7:
                final FollowViewHolder followHolder = (FollowViewHolder) holder;

                // Followed users are shown in a horizontal list with fixed size, backed by the
                // shared users list.
                subscriptionLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                subscriptionAdapter = new SubscribeAdapter(users, activity);

                followHolder.followList.setHasFixedSize(true);
                followHolder.followList .setAdapter(subscriptionAdapter);
                followHolder.followList .setLayoutManager(subscriptionLayoutManager);
                subscriptionAdapter.notifyDataSetChanged();
                break;
            case 9:
                final UsersViewHolder usersHolder = (UsersViewHolder) holder;
                // Uses the same users list as row 7, in the users-search layout.
                usersLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                usersAdapter = new SubscribeAdapter(users, activity);

                usersHolder.userList.setHasFixedSize(true);
                usersHolder.userList.setAdapter(usersAdapter);
                usersHolder.userList.setLayoutManager(usersLayoutManager);
                usersAdapter.notifyDataSetChanged();
                break;
            case 8:
                // The popular categories row, its last tile opening all categories when the list
                // ends with null.
                final UsersViewHolder categoriesHolder = (UsersViewHolder) holder;
                // Row 8 reuses the users holder and its list view, but fills it from categories
                // through CategoryAdapter.
                categoriesHolder.userList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                categoriesHolder.userList.setAdapter(new CategoryAdapter(categories, activity));
                break;
        }
    }

    /**
     * An inner class, unlike the static holders below, though it reads no adapter state itself.
     */
    public class SlideViewHolder extends RecyclerView.ViewHolder {
        public final ViewPagerIndicator indicator;
        public final ClickableViewPager viewPager;

        public SlideViewHolder(View view) {
            super(view);
            indicator = view.findViewById(R.id.view_pager_indicator);
            viewPager = view.findViewById(R.id.view_pager_slide);
        }
    }

    /**
     * Holds the horizontal list that row 7 fills with followed users.
     */
    public static class FollowViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView followList;

        public FollowViewHolder(View view) {
            super(view);

            followList = view.findViewById(R.id.recycle_view_follow_items);
        }
    }

    /**
     * Shared by rows 8 and 9; the same list view shows either categories or users.
     */
    public static class UsersViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView userList;

        public UsersViewHolder(View view) {
            super(view);

            userList = view.findViewById(R.id.recycle_view_users_items);
        }
    }



    /**
     * Looks up each view of a video card once, so binding can set them without searching the
     * layout again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout reviewLayout;
        public final ImageView favButton;
        public final ImageView shareButton;
        public final ImageView whatsappButton;
        public final TextView progressText;
        public final RelativeLayout progressLayout;
        public final ProgressBar progressBar;
        public final CircleImageView userImage;
        public final TextView userName;
        public final TextView titleText;
        public final ImageView thumbnail;
        public final TextView downloadsText;
        public final TextView createdText;
        public final TextView viewsText;

        public VideoViewHolder(View view) {
            super(view);

            reviewLayout = view.findViewById(R.id.relative_layout_item_video_review);

            RelativeLayout item = view.findViewById(R.id.relative_layout_item_video);
            favButton =  view.findViewById(R.id.image_view_fav_item_video);
            shareButton =  view.findViewById(R.id.image_view_share_item_video);
            whatsappButton =  view.findViewById(R.id.image_view_whatsapp_item_video);
            ImageView imageViewIcon = view.findViewById(R.id.image_view_icon_item_video);

            progressText = view.findViewById(R.id.text_view_progress_item_video);
            progressLayout = view.findViewById(R.id.relative_layout_progress_item_video);
            progressBar = view.findViewById(R.id.progress_bar_item_video);

            userImage = view.findViewById(R.id.circle_image_view_item_video_user);
            userName = view.findViewById(R.id.text_view_item_video_name_user);
            titleText = view.findViewById(R.id.text_view_item_video_title);
            thumbnail = view.findViewById(R.id.image_view_thumbnail_item_video);
            downloadsText = view.findViewById(R.id.text_view_downloads_item_video);
            createdText = view.findViewById(R.id.text_view_created_item_video);
            viewsText = view.findViewById(R.id.text_view_views_item_video);
        }
    }

    /**
     * A row with no content, used for codes 0, 3, 4 and 5.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Downloads one entry's media file on a background thread, reporting percent steps on the main
     * thread. When done, it shares the file. Parameters arrive as Objects in the order URL, title,
     * extension, position, target package.
     */
    public   class DownloadTask extends AsyncTask<Object, String, Object> {
        /**
         * Written in doInBackground, then read by onProgressUpdate and onPostExecute on the main
         * thread. Those run after publishProgress or completion, so the values are already set.
         */
        public int position;
        public String targetPackage;

        /**
         * Starts at a value no percent can take, so the first real progress update always counts
         * as a change.
         */
        public String lastProgress = "-100";

        /**
         * Cleared by onCancelled and checked inside the copy loop.
         */
        public boolean running = true;

        @Override
        public  Object doInBackground(Object... params)  {
            File file = null;
            InputStream input = null;
            OutputStream output = null;

            try {


                String title = (String.valueOf(params[1]));

                // Slashes are replaced so a value such as "video/mp4" becomes "video_mp4" and
                // cannot create subfolders.
                String extension = (String.valueOf(params[2])).replace("/", "_");
                position = (int) params[3];
                targetPackage = String.valueOf(params[4]);
                // Parsed once position and targetPackage are set, which onPostExecute reads.
                URL url = new URL((String) params[0]);
                // The entry's id becomes part of the file name, so two entries with the same title
                // still get different files.
                String id = videos.get(position).id.toString();





                // Set before connecting, so any rebind during the download shows the progress bar
                // for this entry.
                videos.get(position).pinned = true;
                URLConnection connection = url.openConnection();
                // Asking for identity encoding keeps getContentLength equal to the number of bytes
                // the stream actually yields, which the percent below depends on.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(connection.getInputStream(),8192);

                // Files go to a fixed folder directly under the external storage root.
                String outputFile = Environment.getExternalStorageDirectory().toString() +"/StatusVideos/";



                File dirs = new File(outputFile);
                // The folder is created only when it is missing or is not a directory. The results
                // of mkdirs and mkdir are only logged, so a failure surfaces later when the file
                // is opened.
                if (!( dirs.exists() && dirs.isDirectory())){
                    File dir = new File(outputFile);
                    boolean success = dir.mkdirs();
                    if (success) {Log.v("dir", "is created 1");}
                    else {Log.v("dir", "not created 1");}
                    success = dir.mkdir();
                    if (success) {Log.v("dir", "is created 2");}
                    else {Log.v("dir", "not created 2");}
                }else {Log.v("dir", "is exist");}





                String fileName = (title.replace("/","_"));




                // The name is built as the title with slashes made underscores, then "_", the id
                // and the extension. A title of "a/b" with id 7 and extension "mp4" gives
                // "a_b_7.mp4".
                file = new File(outputFile+fileName +"_"+id+"."+extension);
                // An existing file is reused as it is. Downloading and media scanning are skipped,
                // and control goes straight to setting downloadedPath.
                if(!file.exists()){


                    output = new FileOutputStream(outputFile+title.replace("/", "_") +"_"+id+"."+extension);

                    // Copies in 1 KB chunks from a stream that itself buffers 8 KB.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // The percent is computed in long arithmetic so total * 100 cannot
                        // overflow an int on large files. Example: 512 of 2048 bytes gives 25.
                        total += count;
                        // publishing the progress....
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                        output.write(data, 0, count);
                        if(!running){ Log.v("v","not rurning");}
                    }





                    // Flushed and closed before scanning, so the scanner and later sharing see the
                    // complete file.
                    output.flush();


                    output.close();
                    // The file is whole from here on.
                    output = null;
                    input.close();








            // Registers the new file with the media scanner so galleries list it;
            // MediaScanListener receives the scan result.
            MediaScannerConnection.scanFile(activity.getApplicationContext(),
                    new String[] { outputFile+title.replace("/", "_") +"_"+id+"."+extension}, null, new MediaScanListener(this));

                    // Also broadcasts a scan request for the single file on SDK 19 and above.
                    if (Build.VERSION.SDK_INT >= 19) {
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(outputFile+title.replace("/", "_") +"_"+id+"."+extension));
                        i.setData(uri);
                        activity.sendBroadcast(i);
                    } else {

                        // Below SDK 19, announces the whole storage root as mounted instead of
                        // naming one file.
                        String relPath = String.valueOf(Environment.getExternalStorageDirectory());
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,  Uri.parse("file://" + relPath)));
                    }


                }
                // Reached for both a fresh download and a reused file. A non-null downloadedPath
                // is what onPostExecute treats as success.
                videos.get(position).downloadedPath = outputFile+(title.replace("/","_"))+"_"+id+"."+extension;

            } catch (Exception e) {
                // Any failure ends here with downloadedPath left as it was, and the task still
                // finishes through onPostExecute. A file cut short is removed, so that the next
                // share downloads it again instead of reusing it.
                Log.v("ex",String.valueOf(e.getMessage()));
                if (output != null) {
                    file.delete();
                }

            } finally {
                // Closes whichever streams are still open after either path. A failure while
                // closing is ignored, so it cannot hide the earlier result.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
            }

            // The result is not used; onPostExecute reads the entry in videos instead.
            return null;
        }
        @Override
        public void onCancelled() {
            super.onCancelled();
            running = false;
        }

        @Override
        public  void onPreExecute() {
            super.onPreExecute();


        }




        /**
         * Shares with one fixed target package, using the downloaded file unless a saved local
         * copy is available.
         */
        public  void shareToWhatsApp(Integer position) {


            String str = videos.get(position).downloadedPath;
            String pathVideo=str;


            // A saved local copy wins, but only if that file still exists on disk. Otherwise
            // downloadedPath is used.
            if (videos.get(position).localPath!=null){
                if(new File(videos.get(position).localPath).exists()==true){
                    pathVideo=videos.get(position).localPath;}

            }






            // FileProvider turns the path into a content URI. The authority, the app's package
            // name plus ".provider", must match a provider declared by the app, and the file must
            // sit under a path that provider exposes.
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".provider", new File(pathVideo));
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(R.string.download_more_from_link));
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(videos.get(position).type);
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                // Because setPackage pins the target, startActivity throws
                // ActivityNotFoundException when that app is absent, and a toast is shown instead.
                activity.startActivity(whatsappIntent);


            } catch (ActivityNotFoundException ex) {
                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();


            }
        }

        @Override
        public  void onPostExecute(final Object url) {
            videos.get(position).pinned = false;


            // downloadedPath is the success signal set at the end of doInBackground.
            if (videos.get(position).downloadedPath != null) {
                // Report the share to the server once per video
                Integer userId = 0;
                String token;

                AppPrefs prefs = new AppPrefs(activity);
                // A logged-in user is sent with their stored id and token. Anyone else is reported
                // as user 0 with an empty token.
                if (prefs.getString("LOGGED").toString().equals("TRUE")) {
                    userId = Integer.parseInt(prefs.getString("ID_USER"));
                    token = prefs.getString("TOKEN_USER");
                } else {
                    token = "";
                }

                // The per-video flag is stored before the request is sent, so later shares of this
                // video skip the call whatever its outcome.
                if (!prefs.getString(videos.get(position).id.toString() + "_share").equals("true")) {
                    prefs.putString(videos.get(position).id.toString() + "_share", "true");

                    // The request is queued asynchronously; ItemUpdateCallback receives the
                    // adapter and the row position.
                    ApiClient.getClient().create(ApiService.class).addShare(videos.get(position).id, userId, token).enqueue(new ItemUpdateCallback(FeedAdapter.this, position));
                }

                Context context = activity.getApplicationContext();
                // The downloads list is kept as one JSON array of Video objects under a single key
                // of a private preferences file.
                SharedPreferences sharedPref= context.getSharedPreferences("MY_Download_IMAGE", 0);
                Boolean inDownloads = false;
                ArrayList<Video> downloads = new ArrayList<Video>();
                // The downloads saved so far, which the new one is added to.
                String saved = sharedPref.getString("DownloadsListImage", null);
                if (saved != null) {
                    downloads = new Gson().fromJson(saved, new TypeToken<ArrayList<Video>>() {
                    }.getType());
                }


                int i2 = 0;
                // Any stored entry with the same id means this video is already recorded, and
                // nothing is added.
                while (i2 < downloads.size()) {
                    if (downloads.get(i2).id.equals(videos.get(position).id)) {
                        inDownloads = true;
                    }
                    i2++;
                }

                if (!inDownloads) {

                    // The new list holds the stored entries plus this video, with localPath set to
                    // the downloaded file so it can be reused later.
                    ArrayList<Video> newDownloads = new ArrayList<Video>();


                    int i = 0;
                    while (i < downloads.size()) {
                        newDownloads.add(downloads.get(i));
                        i++;
                    }

                    Video downloaded = videos.get(position);
                    downloaded.setLocalPath(videos.get(position).downloadedPath);
                    newDownloads.add(downloaded);

                    final SharedPreferences sharedPref2 = context.getSharedPreferences("MY_Download_IMAGE", 0);
                    final SharedPreferences.Editor editor = sharedPref2.edit();
                    editor.putString("DownloadsListImage", new Gson().toJson(newDownloads));
                    // apply writes the preferences asynchronously, so the main thread is not
                    // blocked.
                    editor.apply();
                }



                // Routes to the share method for the requested package. A package not listed here
                // shares nothing, though the row is still rebound below.
                switch (targetPackage) {

                    case "com.whatsapp":
                        shareToWhatsApp(position);

                        break;

                    case "com.facebook.katana":
                        shareToFacebook(position);

                        break;

                    case "com.facebook.orca":
                        shareToMessenger(position);

                        break;

                    case "com.instagram.android":
                        shareToInstagram(position);

                        break;

                    case "com.android.all":
                        shareViaChooser(position);

                        break;
                }
            }else {
                // An error is shown unless favorites are hidden and the entry has a saved local
                // path to share instead.
                if (!hideFavorites || videos.get(position).localPath == null) {
                    Toasty.error(activity.getApplicationContext(),activity.getString(R.string.download_failed  ), Toast.LENGTH_SHORT,true  ).show();


                }else{
                    // The copy saved before is shared instead.
                    videos.get(position).downloadedPath = videos.get(position).localPath;
                    switch (targetPackage) {

                        case "com.whatsapp":
                            shareToWhatsApp(position);

                            break;

                        case "com.facebook.katana":
                            shareToFacebook(position);

                            break;

                        case "com.facebook.orca":
                            shareToMessenger(position);

                            break;

                        case "com.instagram.android":
                            shareToInstagram(position);

                            break;

                        case "com.android.all":
                            shareViaChooser(position);

                            break;
                    }
                }
            }

            // pinned is now false, so the rebind hides this entry's progress bar.
            notifyDataSetChanged();

        }

        @Override
        public  void onProgressUpdate(String... values) {
            // Any error while parsing or applying an update is swallowed, so one bad value does
            // not stop the download.
            try{
                // Only a change in percent triggers work. Repeated chunks at 25% cause a single
                // rebind instead of one per kilobyte.
                if(!values[0].equals(lastProgress)){
                    videos.get(position).setPosition(Integer.valueOf(values[0]));

                    notifyDataSetChanged();

                    lastProgress = values[0];
                    Log.v("download", values[0]+"%");
                    videos.get(position).pinned = true;
                    videos.get(position).setPosition(Integer.parseInt(values[0]));

                }

            }catch (Exception e2){

            }

        }

        /**
         * Offers the file to any app that accepts its MIME type through the system chooser. No
         * package is set, so the user picks the target.
         */
        public void shareViaChooser(Integer position) {
            String str = videos.get(position).downloadedPath;
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".provider", new File(str));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(R.string.download_more_from_link));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(videos.get(position).type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // The chooser title is "Shared via " followed by the app name. The toast only
                // appears if no activity can handle the chooser intent.
                activity.startActivity(Intent.createChooser(intent, "Shared via " + activity.getResources().getString(R.string.app_name)));

            } catch (ActivityNotFoundException ex) {
                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();

            }
        }

        /**
         * Same pattern as the other fixed-package shares, but it uses downloadedPath directly and
         * does not check for a local copy.
         */
        public void shareToFacebook(Integer position) {
            String str = videos.get(position).downloadedPath;
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".provider", new File(str));
            Intent facebookIntent = new Intent();
            facebookIntent.setAction(Intent.ACTION_SEND);
            facebookIntent.setPackage("com.facebook.katana");
            facebookIntent.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(R.string.download_more_from_link));
            facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);
            facebookIntent.setType(videos.get(position).type);
            facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(facebookIntent);

            } catch (ActivityNotFoundException ex) {
                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.facebook_not_installed), Toast.LENGTH_SHORT, true).show();

            }

        }

        /**
         * Same fixed-package pattern for another app. It also uses downloadedPath directly, with
         * its own not-installed message.
         */
        public void shareToMessenger(Integer position) {
            String str = videos.get(position).downloadedPath;
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".provider", new File(str));
            Intent messengerIntent = new Intent();
            messengerIntent.setAction(Intent.ACTION_SEND);
            messengerIntent.setPackage("com.facebook.orca");
            messengerIntent.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(R.string.download_more_from_link));
            messengerIntent.putExtra(Intent.EXTRA_STREAM, uri);
            messengerIntent.setType(videos.get(position).type);
            messengerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(messengerIntent);


            } catch (ActivityNotFoundException ex) {
                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.messenger_not_installed), Toast.LENGTH_SHORT, true).show();


            }
        }

        /**
         * Same fixed-package pattern. If the target app is missing, the catch below shows that
         * app's own not-installed message.
         */
        public void shareToInstagram(Integer position) {
            String str = videos.get(position).downloadedPath;
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".provider", new File(str));
            Intent instagramIntent = new Intent();
            instagramIntent.setAction(Intent.ACTION_SEND);
            instagramIntent.setPackage("com.instagram.android");
            instagramIntent.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(R.string.download_more_from_link));
            instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
            instagramIntent.setType(videos.get(position).type);
            instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                activity.startActivity(instagramIntent);


            } catch (ActivityNotFoundException ex) {
                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.instagram_not_installed), Toast.LENGTH_SHORT, true).show();


            }

        }

    }
}
