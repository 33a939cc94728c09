/*
 * Lists the files of VideoUtils.savePath through a VideoListAdapter that is built anew on each
 * load. The list loads once in onCreate, and again on resume only when reloadOnResume was set. The
 * toolbar's up arrow closes the screen.
 */
package valvovex.funnyvideomakerstatus.MyCreation;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import valvovex.funnyvideomakerstatus.R;

import app.util.VideoUtils;
import app.videolist.VideoListAdapter;

/**
 * The saved videos of the save folder, with play, share and delete on each row.
 */
public class My_Creation extends AppCompatActivity {
    /**
     * Set by VideoListAdapter when a video is opened: the list is read again on return.
     */
    public static boolean reloadOnResume = false;

    public ListView listView;
    public TextView emptyView;
    public VideoListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.my_creations));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.list_view_videos);
        emptyView = findViewById(R.id.text_view_no_videos);
        // Shown by the list itself whenever it has no rows, also after the last delete.
        listView.setEmptyView(emptyView);
        // listView must exist and have its empty view before the first load.
        loadVideos();
    }

    public void loadVideos() {
        // A new adapter each time, so the list shows files added or removed since the last read.
        adapter = new VideoListAdapter(this, VideoUtils.listVideos(VideoUtils.savePath));
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            loadVideos();
            // Cleared after the reload so later resumes don't read the folder again.
            reloadOnResume = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes, which returns to whichever screen opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
