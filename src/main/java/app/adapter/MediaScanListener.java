/*
 * Receives MediaScannerConnection's callback when a file scan ends; it is built from a FeedAdapter
 * download task.
 */
package app.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener(FeedAdapter.DownloadTask downloadTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
