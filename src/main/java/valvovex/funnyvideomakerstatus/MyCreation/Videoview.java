/*
 * Shows one video full screen: the window is made fullscreen, a MediaController is attached to the
 * VideoView, and the path from the "url" extra is played.
 */
package valvovex.funnyvideomakerstatus.MyCreation;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import valvovex.funnyvideomakerstatus.R;

/**
 * Plays the file of the "url" extra full screen, with the platform's playback controls.
 */
public class Videoview extends AppCompatActivity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videoview);

        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the VideoView places its play, pause and seek bar over the
        // video.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        // Calling start right after setVideoPath is allowed: VideoView records the request and
        // begins playing once the file is prepared.
        videoView.start();
    }
}
