/*
 * Plays a local video full screen for a caller that started this screen for a result, and hands
 * the playback state back when it closes. onCreate builds a black frame with a centred VideoView
 * and a MediaController, then seeks and may start playback. onSaveInstanceState keeps the position
 * across recreation, and finish packs the current state into the result Intent. All extras use
 * MediaHolder's keys, so the caller reads the result with the same keys it sent.
 */
package dk.lannerex.pdf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import dk.lannerex.pdf.media.MediaHolder;

/**
 * Full-screen video player for the video at "video_path_key", from "playback_position_key",
 * playing unless "auto_play_key" is false. Returns the position, whether it was playing and the
 * "link_info_id_key" it was given.
 */
public class NappVideoPlayer extends Activity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);

        Intent intent = getIntent();
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(intent.getStringExtra(MediaHolder.VIDEO_PATH_KEY));
        // A saved position wins over the extra, so after a rotation playback resumes where it was
        // rather than where the caller first asked; with neither, the video starts at 0.
        int position = savedInstanceState != null ? savedInstanceState.getInt(MediaHolder.PLAYBACK_POSITION_KEY)
                : intent.getIntExtra(MediaHolder.PLAYBACK_POSITION_KEY, 0);
        mVideoView.seekTo(position);
        // A missing extra counts as true, so playback starts unless the caller explicitly turned
        // it off.
        if (intent.getBooleanExtra(MediaHolder.AUTO_PLAY_KEY, true)) {
            mVideoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MediaHolder.PLAYBACK_POSITION_KEY, mVideoView.getCurrentPosition());
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra(MediaHolder.PLAYBACK_POSITION_KEY, mVideoView.getCurrentPosition());
        result.putExtra(MediaHolder.AUTO_PLAY_KEY, mVideoView.isPlaying());
        // The link id is echoed back unchanged, or 0 when the caller sent none, so the result can
        // be matched to the link whose media it belongs to.
        result.putExtra(MediaHolder.LINK_INFO_ID_KEY, getIntent().getLongExtra(MediaHolder.LINK_INFO_ID_KEY, 0));
        // The result is set before super.finish so it is delivered with this finish.
        setResult(RESULT_OK, result);
        super.finish();
    }
}
