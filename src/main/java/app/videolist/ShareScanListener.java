/*
 * Runs after MediaScannerConnection has indexed a video, then opens a share chooser for it. The
 * URI produced by the scan, not the raw file path, is sent as the stream. The title given at
 * construction fills both the subject and title extras.
 */
package app.videolist;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final String title;

    public final VideoListAdapter adapter;

    public ShareScanListener(VideoListAdapter adapter, String title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        final Intent shareIntent = new Intent("android.intent.action.SEND");
        // The wildcard video type lets any app that accepts videos appear in the chooser.
        shareIntent.setType("video/*");
        shareIntent.putExtra("android.intent.extra.TEXT", "Funny Video for Whatsapp" + " Created By : " + "https://play.google.com/store/apps/details?id=com.example.clipapp&hl=en");
        shareIntent.putExtra("android.intent.extra.SUBJECT", title);
        shareIntent.putExtra("android.intent.extra.TITLE", title);
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        // NEW_DOCUMENT opens the chosen target as its own task entry in recents.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }
}
