package app.popular;

import android.media.MediaScannerConnection;
import android.net.Uri;

/*
  Scan completed listener
  ## Does nothing when the scan completes
  */
public class GalleryScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * The download task argument is ignored, and the listener keeps no state.
     */
    public GalleryScanListener(ComposeFragment.DownloadTask downloadTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
