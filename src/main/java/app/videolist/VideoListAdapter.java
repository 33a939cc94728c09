/*
 * Backs a list of saved video files, identified by path. Each getView call inflates a fresh row
 * and fills in the file name, size, duration and a Glide thumbnail. It also wires the play, share
 * and delete buttons to that row's position. The path list and inflater are static and replaced by
 * each constructor call, so ConfirmDeleteListener edits the same list this adapter counts and
 * shows.
 */
package app.videolist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import valvovex.funnyvideomakerstatus.MyCreation.My_Creation;
import valvovex.funnyvideomakerstatus.MyCreation.Videoview;
import valvovex.funnyvideomakerstatus.R;

import app.util.VideoUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    public Context context;

    /**
     * Shared with ConfirmDeleteListener, which removes entries from it directly; getCount reads
     * its size on each layout pass.
     */
    public static ArrayList<String> videoPaths;
    public static LayoutInflater inflater;

    /**
     * A single retriever is reused for every row and pointed at each row's video in turn.
     */
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The recycled view is ignored, so every call inflates a new row.
        View rowView = inflater.inflate(R.layout.item_album_video_list, null);

        TextView txTitle = (TextView) rowView.findViewById(R.id.txttitle);
        TextView txDuration = (TextView) rowView.findViewById(R.id.txtTime);
        TextView txSize = (TextView) rowView.findViewById(R.id.txtSize);
        ImageView thumb_img = (ImageView) rowView.findViewById(R.id.imageView1);
        ImageView img_share = (ImageView) rowView.findViewById(R.id.btnShare);
        ImageView btn_delete = (ImageView) rowView.findViewById(R.id.btnDelete);
        ImageView btn_play = (ImageView) rowView.findViewById(R.id.btnPlay);
        final LinearLayout myPlay = (LinearLayout) rowView.findViewById(R.id.finalplay);
        String videoPath = videoPaths.get(position);
        String videoName = null;
        String basePath = VideoUtils.savePath + "/";
        // Name of the video relative to the save folder, without the ".mp4" extension
        if (videoPath != null && basePath != null) {
            // Example: with savePath "/x/saved", "/x/saved/clip.mp4" gives "clip". If savePath is
            // absent from the path, or no ".mp4" follows it, videoName stays null.
            int startIndex = videoPath.indexOf(basePath);
            if (startIndex != -1) {
                int endIndex = videoPath.indexOf(".mp4", basePath.length() + startIndex);
                if (endIndex != -1) {
                    videoName = videoPath.substring(basePath.length() + startIndex, endIndex);
                }
            }
        }
        System.out.println("okko--" + videoName);
        // Size uses integer division. For example, 3,500,000 bytes gives 3417 KB, which is above
        // 1024, so 3417 / 1024 shows "3 MB". Exactly 1024 KB still shows as KB.
        long length = new File(videoPaths.get(position)).length();
        StringBuilder sb = new StringBuilder("Size : ");
        int sizeKb = (int) (length / 1024);
        if (sizeKb > 1024) {
            sb.append(sizeKb / 1024);
            sb.append(" MB");
        } else {
            sb.append(sizeKb);
            sb.append(" KB");
        }
        txSize.setText(sb.toString());
        txTitle.setText(new SpannableString(new File(videoPaths.get(position)).getName()));
        // Any failure, including an unreadable file or missing duration metadata that makes
        // parseLong throw, shows "unknown".
        try {
            retriever.setDataSource(context, Uri.parse(videoPaths.get(position)));
            txDuration.setText("Time : " + VideoUtils.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        } catch (Exception unused) {
            txDuration.setText("unknown");
        }
        // Sets My_Creation.reloadOnResume and opens Videoview with the path in the "url" extra.
        // The path comes from a new listing of the save folder at this index, not from videoPaths.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String playPath = VideoUtils.listVideos(VideoUtils.savePath).get(position);
                My_Creation.reloadOnResume = true;
                final Bundle extras = new Bundle();
                extras.putString("key", playPath);
                final Intent intent = new Intent(VideoListAdapter.this.context, Videoview.class);
                intent.putExtra("url", playPath);
                VideoListAdapter.this.context.startActivity(intent);
            }
        });
        // Tapping the play area does the same as the play button.
        myPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String playPath = VideoUtils.listVideos(VideoUtils.savePath).get(position);
                My_Creation.reloadOnResume = true;
                final Bundle extras = new Bundle();
                extras.putString("key", playPath);
                final Intent intent = new Intent(VideoListAdapter.this.context, Videoview.class);
                intent.putExtra("url", playPath);
                VideoListAdapter.this.context.startActivity(intent);
            }
        });
        // The file is scanned first so ShareScanListener receives a content URI to share.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileName = videoPaths.get(position);
                MediaScannerConnection.scanFile(context, new String[]{fileName}, null, new ShareScanListener(VideoListAdapter.this, "Share"));
            }
        });
        // The delete listener captures this position, and confirming removes that entry from
        // videoPaths.
        btn_delete.setOnClickListener(new DeleteClickListener(this, position));
        // The launcher icon shows until Glide has loaded a frame from the video path.
        RequestOptions placeholder = new RequestOptions().placeholder(R.mipmap.ic_launcher);
        String str = videoPaths.get(position);
        Glide.with(context).load(str).apply(placeholder).into(thumb_img);
        System.gc();
        return rowView;

    }


    /**
     * Replaces the static list and inflater, so a newer adapter also changes what any older
     * instance reads.
     */
    public VideoListAdapter(Activity activity, ArrayList<String> arrayList) {
        videoPaths = arrayList;
        context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return videoPaths.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself rather than the path at that position.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

}
