/*
 * Settings screen with a notifications switch backed by the "notifications" preference, the size
 * of the app's cache directory, and ways to clear it or reach support. The click handlers live in
 * listener classes that receive this activity. The static helpers work on any directory, and
 * updateCacheSize turns folderSize of getCacheDir into short text.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import valvovex.funnyvideomakerstatus.R;

import app.favorites.AppPrefs;
import app.listener.SettingsBackClickListener;
import app.listener.SettingsCacheClickListener;
import app.listener.SettingsLongClickListener;
import app.listener.SettingsNotificationListener;
import app.listener.SettingsSupportClickListener;

import es.dmoral.toasty.Toasty;

import java.io.File;

/**
 * Notifications switch, cache size and clearing, and the way to the support form.
 */
public class SettingsActivity extends AppCompatActivity {
    public AppPrefs prefs;
    public SwitchCompat notificationsSwitch;
    public TextView cacheSizeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = new AppPrefs(getApplicationContext());

        notificationsSwitch = findViewById(R.id.switch_notifications);
        cacheSizeView = findViewById(R.id.text_view_cache_size);
        RelativeLayout cacheRow = findViewById(R.id.relative_layout_clear_cache);

        // Checked unless the user turned notifications off; set before the listener so it saves nothing.
        notificationsSwitch.setChecked(!prefs.getString("notifications").equals("false"));
        notificationsSwitch.setOnCheckedChangeListener(new SettingsNotificationListener(this));
        findViewById(R.id.image_view_settings_back).setOnClickListener(new SettingsBackClickListener(this));
        cacheRow.setOnClickListener(new SettingsCacheClickListener(this));
        cacheRow.setOnLongClickListener(new SettingsLongClickListener(this));
        findViewById(R.id.relative_layout_support).setOnClickListener(new SettingsSupportClickListener(this));

        updateCacheSize();
    }

    public static void clearCache(Context context) {
        // Only the contents are removed and the cache directory itself stays. The size shown
        // changes only when updateCacheSize is called afterwards.
        deleteContents(context.getCacheDir());
    }

    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, so a plain file or a
        // missing path is simply ignored.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied before its own delete, because File.delete does not
                // remove a directory that still has entries.
                deleteContents(file);
            }
            file.delete();
        }
    }

    public static long folderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            // Only file lengths add up; directories contribute just their contents. Example: a
            // 100-byte file plus a folder with two 50-byte files gives 200.
            size += file.isDirectory() ? folderSize(file) : file.length();
        }
        return size;
    }

    public void updateCacheSize() {
        cacheSizeView.setText(Formatter.formatShortFileSize(this, folderSize(getCacheDir())));
    }

    public void handleLongClick() {
        File dir = getCacheDir();
        // Unlike updateCacheSize, this shows the raw byte count and the full cache path.
        Toasty.info(getApplicationContext(), folderSize(dir) + " bytes\n" + dir.getAbsolutePath(),
                Toast.LENGTH_LONG, true).show();
    }
}
