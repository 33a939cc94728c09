/*
 * Shows the player page for one status, built from the fragment arguments. onCreate reads the
 * fields and works out the extension and file name. onCreateView finds the views, wires the
 * buttons to listener objects that get this fragment, fills the overlay and creates an ExoPlayer
 * bound to the surface. Playback follows visibility: setUserVisibleHint, onResume and onPause
 * switch play-when-ready, and onDestroyView releases the player. The inner DownloadTask saves the
 * video into the save folder with progress on the page, and SaveTask reuses it to share the saved
 * file.
 */
package app.popular;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import app.adapter.CommentAdapter;
import app.adapter.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.model2.Comment;
import app.util.VideoUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of PlayerActivity's vertical pager: plays the status on a surface filling the page,
 * with its uploader, like, comments, download and export buttons over it, and the comments panel
 * (contentLayout) opened by openComments().
 */
public class ComposeFragment extends Fragment {

    public Integer videoId;
    public String title;
    public String original;
    public String thumbnail;
    public String extension;
    public Integer userId;
    public String userName;
    public String userImage;
    public int likeCount;
    public int commentCount;
    public boolean first;

    public String downloadUrl;
    public String fileName;
    public String savePath;

    public AppPrefs prefs;
    public SimpleExoPlayer player;

    public View rootView;
    public SurfaceView surfaceView;
    public ImageView thumbnailView;
    public ImageView closeButton;
    public ImageView likeButton;
    public TextView likeCountText;
    public ImageView commentsButton;
    public TextView commentCountText;
    public ImageView downloadButton;
    public ImageView exportButton;
    public CircleImageView userImageView;
    public TextView userNameText;
    public LinearLayout userLayout;
    public TextView titleText;
    public LinearLayout downloadLayout;
    public ProgressBar downloadProgress;
    public TextView downloadText;
    public LinearLayout errorView;
    public Button retryButton;

    public LinearLayout contentLayout;
    public TextView commentsLabel;
    public ImageView closeCommentsButton;
    public RecyclerView commentsRecycler;
    public View noCommentsView;
    public View commentsLoadingView;
    public EditText commentInput;
    public View sendButton;
    public View sendProgress;

    public List<Comment> comments = new ArrayList<>();
    public CommentAdapter commentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getInt yields 0 for a missing key, so a page without "id" or "like" gets 0 rather than
        // failing.
        videoId = bundle.getInt("id");
        title = bundle.getString("title");
        original = bundle.getString("original");
        thumbnail = bundle.getString("thumbnail");
        userId = bundle.getInt("userid");
        userName = bundle.getString("user");
        userImage = bundle.getString("userimage");
        likeCount = bundle.getInt("like");
        commentCount = bundle.getInt("comments");
        first = bundle.getBoolean("first");

        // Only the first page gets "extension"; the others take it from the video's URL.
        extension = bundle.getString("extension");
        if (extension == null || extension.isEmpty()) {
            // getFileExtensionFromUrl returns an empty string when the URL has no extension, hence
            // the second check.
            extension = MimeTypeMap.getFileExtensionFromUrl(original);
        }
        if (extension == null || extension.isEmpty()) {
            // For example, ".../clip.webm" gives "webm", and ".../stream" gives "" and so falls
            // back to "mp4".
            extension = "mp4";
        }

        // Same file name as FeedAdapter's download: "a/b", id 7, "mp4" give "a_b_7.mp4".
        downloadUrl = original;
        savePath = VideoUtils.savePath;
        // Slashes in the extension are replaced too, so the name never adds a folder level.
        fileName = title.replace("/", "_") + "_" + videoId + "." + extension.replace("/", "_");

        // Uses the application context, which outlives this fragment's activity.
        prefs = new AppPrefs(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compose, container, false);
        // Views must be found before the listeners are attached, because the listeners use those
        // fields.
        initViews();
        initActions();

        titleText.setText(title);
        userNameText.setText(userName);
        Picasso.get().load(userImage).placeholder(R.drawable.profile).error(R.drawable.profile).into(userImageView);
        Picasso.get().load(thumbnail).placeholder(R.drawable.placeholder).into(thumbnailView);
        commentCountText.setText(FeedAdapter.formatCount((long) commentCount));
        commentsLabel.setText(FeedAdapter.formatCount((long) commentCount) + " " + getResources().getString(R.string.comments));
        // refresh only writes likeCount; the tint is set just below.
        refresh();
        // Red when this status is stored as liked.
        int color = prefs.getString("like_" + videoId).equals("true") ? R.color.red : R.color.white;
        likeButton.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), color), PorterDuff.Mode.SRC_IN);

        player = new SimpleExoPlayer.Builder(getActivity()).build();
        // Each view gets its own player, which onDestroyView releases.
        player.setVideoSurfaceView(surfaceView);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The thumbnail covers the page until the video can be shown.
                if (state == Player.STATE_READY) {
                    thumbnailView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The error view stays shown until reload hides it.
                errorView.setVisibility(View.VISIBLE);
            }
        });
        // original is both played here and downloaded as downloadUrl.
        player.setMediaItem(MediaItem.fromUri(original));
        player.prepare();
        // The first page starts at once; the others start when the pager shows them.
        player.setPlayWhenReady(first);
        return rootView;
    }

    public void initViews() {
        surfaceView = rootView.findViewById(R.id.surface_view_compose);
        thumbnailView = rootView.findViewById(R.id.image_view_compose_thumbnail);
        closeButton = rootView.findViewById(R.id.image_view_compose_close);
        likeButton = rootView.findViewById(R.id.image_view_compose_like);
        likeCountText = rootView.findViewById(R.id.text_view_compose_likes);
        commentsButton = rootView.findViewById(R.id.image_view_compose_comments);
        commentCountText = rootView.findViewById(R.id.text_view_compose_comments);
        downloadButton = rootView.findViewById(R.id.image_view_compose_download);
        exportButton = rootView.findViewById(R.id.image_view_compose_share);
        userLayout = rootView.findViewById(R.id.linear_layout_compose_user);
        userImageView = rootView.findViewById(R.id.circle_image_view_compose_user);
        userNameText = rootView.findViewById(R.id.text_view_compose_user);
        titleText = rootView.findViewById(R.id.text_view_compose_title);
        downloadLayout = rootView.findViewById(R.id.linear_layout_compose_download);
        downloadProgress = rootView.findViewById(R.id.progress_bar_compose_download);
        downloadText = rootView.findViewById(R.id.text_view_compose_download);
        errorView = rootView.findViewById(R.id.linear_layout_compose_error);
        retryButton = rootView.findViewById(R.id.button_compose_retry);

        contentLayout = rootView.findViewById(R.id.linear_layout_compose_comments);
        commentsLabel = rootView.findViewById(R.id.text_view_compose_comments_label);
        closeCommentsButton = rootView.findViewById(R.id.image_view_compose_comments_close);
        commentsRecycler = rootView.findViewById(R.id.recycler_view_compose_comments);
        noCommentsView = rootView.findViewById(R.id.text_view_compose_no_comments);
        commentsLoadingView = rootView.findViewById(R.id.progress_bar_compose_comments);
        commentInput = rootView.findViewById(R.id.edit_text_compose_comment);
        sendButton = rootView.findViewById(R.id.image_view_compose_send);
        sendProgress = rootView.findViewById(R.id.progress_bar_compose_send);

        // The adapter is given this same comments list object.
        commentAdapter = new CommentAdapter(comments, getActivity());
        commentsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentsRecycler.setAdapter(commentAdapter);
    }

    /**
     * Each listener is a separate class that receives this fragment.
     */
    public void initActions() {
        closeButton.setOnClickListener(new CloseClickListener(this));
        userLayout.setOnClickListener(new OpenUserClickListener(this));
        likeButton.setOnClickListener(new LikeClickListener(this));
        commentsButton.setOnClickListener(new ActionClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        exportButton.setOnClickListener(new ExportClickListener(this));
        errorView.setOnClickListener(new ReloadClickListener2(this));
        retryButton.setOnClickListener(new RetryClickListener2(this));
        sendButton.setOnClickListener(new SubmitTextClickListener(this));
        closeCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePreview();
            }
        });
    }

    /**
     * FragmentPagerAdapter calls this when the page is shown or swiped away, possibly before the
     * view (and the player) exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // player is null before onCreateView and after onDestroyView.
        if (player != null) {
            player.setPlayWhenReady(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint is checked so that resuming an off-screen page does not start its playback.
        if (player != null && getUserVisibleHint()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused even when visible; onResume starts it again.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null so that later visibility calls skip it.
        player.release();
        player = null;
    }

    /**
     * Shows likeCount; the like button keeps the tint its caller set.
     */
    public void refresh() {
        likeCountText.setText(FeedAdapter.formatCount((long) likeCount));
    }

    /**
     * Prepares the video again after an error.
     */
    public void reload() {
        errorView.setVisibility(View.GONE);
        // Prepares the same media item again, so a retry needs no new source.
        player.prepare();
    }

    /**
     * Opens the comments panel over the video and loads the comments.
     */
    public void openComments() {
        contentLayout.setVisibility(View.VISIBLE);
        commentsLoadingView.setVisibility(View.VISIBLE);
        commentsRecycler.setVisibility(View.GONE);
        noCommentsView.setVisibility(View.GONE);
        // The loading view stays up until CommentsLoadCallback, which is given this fragment,
        // handles the answer.
        ApiClient.getClient().create(ApiService.class).getComments(videoId).enqueue(new CommentsLoadCallback(this));
    }

    public void closePreview() {
        // Only hides the panel; the loaded comments stay in the list.
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Run with (url, file name, folder, 0, package): downloads the url into folder/file name unless
     * that file is already there, shows the percentage on the page, scans the new file into the
     * media store and names the file in a message. The result is the file's path, null on failure.
     */
    public class DownloadTask extends AsyncTask<Object, String, String> {
        public Context context;

        @Override
        public void onPreExecute() {
            // Read here on the main thread. The application context is kept for the message and
            // the scan, which come after the background work.
            context = getActivity().getApplicationContext();
            downloadProgress.setProgress(0);
            downloadText.setText("0%");
            downloadLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Object... params) {
            File dir = new File((String) params[2]);
            // mkdirs does nothing if the folder already exists.
            dir.mkdirs();
            File file = new File(dir, (String) params[1]);
            if (file.exists()) {
                // An existing file skips the download and the media scan, but onPostExecute still
                // reports or shares it.
                return file.getPath();
            }
            try {
                URLConnection connection = new URL((String) params[0]).openConnection();
                // Uncompressed, so the content length matches the bytes read.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // Returns -1 when the server sends no length. Then no progress is published and
                // the bar stays at 0%.
                int length = connection.getContentLength();
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                OutputStream output = new FileOutputStream(file);
                // Reads 1024 bytes at a time out of the 8192-byte buffered stream.
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (length > 0) {
                        // total is a long, so total * 100 does not overflow. For example, 500,000
                        // of 2,000,000 bytes publishes "25".
                        publishProgress("" + (int) ((total * 100) / length));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // The scan is started before the path is returned, and its callback is a
                // GalleryScanListener holding this task.
                scan(file.getPath());
                return file.getPath();
            } catch (Exception e) {
                Log.v("ex", String.valueOf(e.getMessage()));
                // A partial file would be taken as downloaded next time.
                file.delete();
                return null;
            }
        }

        public void scan(String path) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new GalleryScanListener(this));
        }

        @Override
        public void onProgressUpdate(String... values) {
            // Runs on the main thread with the string published from doInBackground.
            downloadProgress.setProgress(Integer.parseInt(values[0]));
            downloadText.setText(values[0] + "%");
        }

        @Override
        public void onPostExecute(String path) {
            downloadLayout.setVisibility(View.GONE);
            if (path == null) {
                Toasty.error(context, context.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
            } else {
                // done is the step SaveTask overrides, so both tasks share the download and
                // failure handling.
                done(path);
            }
        }

        public void done(String path) {
            Toasty.success(context, context.getResources().getString(R.string.player_saved, path), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads like DownloadTask, then offers the file to other apps through the share sheet.
     */
    public class SaveTask extends DownloadTask {
        @Override
        public void scan(String path) {
            // Uses ComposeScanListener instead of GalleryScanListener for the finished file.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new ComposeScanListener(this));
        }

        @Override
        public void done(String path) {
            // The authority is the FileProvider declared for this package.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            // Lets the chosen app read the content URI that this package's provider serves.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser shows the player_share title and asks for the target app each time.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.player_share)));
        }
    }
}
