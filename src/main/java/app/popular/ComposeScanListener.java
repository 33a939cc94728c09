package app.popular;

import android.media.MediaScannerConnection;
import android.net.Uri;

/*
  Scan completed listener
  ## Does nothing when the scan completes
 */
public class ComposeScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * The save task argument is ignored, and the listener keeps no state.
     */
    public ComposeScanListener(ComposeFragment.SaveTask saveTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
