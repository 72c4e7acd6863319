/*
 * Embeds the YouTube player fragment in a frame created in code, and loads the video from the
 * Intent once the player reports it is ready. The activity is its own initialization listener, so
 * both success and failure come back here.
 */
package dk.lannerex.pdf.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdfviewer.R;

/**
 * Plays the YouTube video "video_id" in the YouTube app's player; closes with a message when the
 * player cannot start.
 */
public class YouTubePlayer extends AppCompatActivity implements com.google.android.youtube.player.YouTubePlayer.OnInitializedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The frame needs an id because the fragment transaction attaches the player by container
        // id; generateViewId gives one that does not clash with other views.
        root.setId(SystemHelper.generateViewId());
        setContentView(root);
        YouTubePlayerSupportFragment fragment = new YouTubePlayerSupportFragment();
        // commitNow attaches the fragment immediately, so it is in place before initialize is
        // called on it.
        getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        fragment.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider,
                                        com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored) {
        // When the player restores itself after recreation it keeps its video and position;
        // loading again would restart from 0.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("video_id"), 0);
        }
    }

    @Override
    public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // Without a player there is nothing to show, so the message is followed by closing the
        // screen.
        Toast.makeText(this, R.string.youtube_unavailable, Toast.LENGTH_LONG).show();
        finish();
    }
}
