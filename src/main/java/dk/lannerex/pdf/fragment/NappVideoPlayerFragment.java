/*
 * Plays a local, cached or remote video inside a fragment, with a media controller that adds a
 * fullscreen button and a centred play overlay shown while playback is stopped. A caller-supplied
 * Bundle must be set before creation: it carries position and auto-play across instances, and
 * without it the fragment only inflates its layout. onCreate reads the arguments and may start a
 * download, onCreateView wires up the VideoView, and the lifecycle callbacks save position and
 * playing state. A start requested before the video is prepared is queued in a flag, and
 * onPrepared consumes that flag under a shared lock.
 */
package dk.lannerex.pdf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import dk.lannerex.pdf.activity.NappVideoPlayer;
import dk.lannerex.pdf.utils.DownloadFileService;
import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdfviewer.R;

import java.io.File;

public class NappVideoPlayerFragment extends Fragment implements MediaPlayerControlProxyListener {

    private static final String TAG = "NappVideoPlayerFragment";
    private NappVideoController mMediaController;
    private VideoView mVideoView;
    /**
     * Playback position in milliseconds; it survives view teardown, and onPrepared uses it to
     * seek.
     */
    private int mPosition;
    private String mFilepath;
    /**
     * Set only when onPause actually paused running playback, or by a fullscreen result; onResume
     * consumes it.
     */
    private boolean wasPlaying = false;
    private RelativeLayout mVideoLayout;
    private ImageView playButtonImage;
    /**
     * Prevents adding the overlay twice, because a view that already has a parent cannot be added
     * again.
     */
    private boolean playButtonAttached = false;
    /**
     * Serializes startPlayback with onPrepared, so a queued start is neither lost nor run twice.
     */
    private Object controlsLock = new Object();
    private boolean playbackStartRequested = false;
    /**
     * Caller-owned bundle that outlives this fragment; while it is null, onCreate and onCreateView
     * do nothing beyond inflating the layout.
     */
    private Bundle instanceDataStorage;
    private long linkInfoId;

    public NappVideoPlayerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (instanceDataStorage == null) {
            return;
        }

        // Saved state applied by restoreInstanceState below overrides these argument values; for
        // example, a stored position of 30000 replaces an argument position of 0.
        Bundle bundle = getArguments();

        mFilepath = bundle.getString("video_path_key");
        mPosition = bundle.getInt("playback_position_key", 0);
        linkInfoId = bundle.getLong("link_info_id_key", 0);

        // Runs before any view exists, so a stored auto-play flag only queues a start through
        // playbackStartRequested, and the position is applied later in onPrepared.
        restoreInstanceState();

        if (mFilepath == null) {
            Log.e(TAG, "Video file path is null");
            mFilepath = "";
        }

        // A download starts only when the path is neither cached nor a local file and the device
        // is online; otherwise the VideoView opens whatever path it is given.
        if (!SystemHelper.cacheFileExists(getContext(), mFilepath) && !new File(mFilepath).exists()) {
            if (SystemHelper.isOnline(getContext())) {
                Intent downloadFileService = new Intent(getContext(), DownloadFileService.class);
                downloadFileService.putExtra("url", mFilepath);
                getContext().startService(downloadFileService);
            }
        }
    }

    /**
     * Names the known MediaPlayer error codes; any other value, such as 7, comes back as its
     * decimal text "7".
     */
    private String mediaErrorCodeToString(int errCode) {
        switch (errCode) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return "MEDIA_ERROR_SERVER_DIED";

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return "MEDIA_ERROR_UNKNOWN";

            default:
                break;
        }

        return Integer.toString(errCode);
    }

    private String mediaErrorExtraToString(int errExtra) {
        switch (errExtra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                return "MEDIA_ERROR_IO";

            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return "MEDIA_ERROR_MALFORMED";

            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return "MEDIA_ERROR_TIMED_OUT";

            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return "MEDIA_ERROR_UNSUPPORTED";

            default:
                break;
        }

        return Integer.toString(errExtra);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_player, container, false);

        if (instanceDataStorage == null) {
            return view;
        }

        playButtonImage = new ImageView(getContext());
        playButtonImage.setImageResource(R.drawable.play_overlay);
        mVideoView = (VideoView) view.findViewById(R.id.videoView);
        mVideoLayout = (RelativeLayout) view.findViewById(R.id.videoLayout);
        mVideoLayout.setBackgroundColor(Color.BLACK);
        // Uses the cached copy of the path when one exists, and otherwise the raw path or URL.
        mVideoView.setVideoPath(SystemHelper.cacheFileExists(getContext(), mFilepath) ? SystemHelper.getCacheForUrl(getContext(), mFilepath).getPath() : mFilepath);
        mMediaController = new NappVideoController(getContext());
        mVideoView.setMediaController(mMediaController);
        // The controller drives the proxy rather than the VideoView directly, so its play and
        // pause buttons also update the overlay.
        mMediaController.setMediaPlayer(new MediaPlayerControlProxy(this, mVideoView));
        mMediaController.setAnchorView(mVideoView);
        final MediaPlayerControlProxyListener controlProxyListener = this;
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A zero position needs no seek; a restored 12000, for example, seeks to twelve
                // seconds before any start.
                if (mPosition != 0) {
                    mp.seekTo(mPosition);
                }

                // Consumes a queued start under the lock, then shows the overlay if the video is
                // still not playing.
                synchronized (controlsLock) {
                    if (playbackStartRequested) {
                        playbackStartRequested = false;
                        mp.start();
                    }

                    if (!mp.isPlaying()) {
                        attachPlayButton();
                    }
                }

                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // Each size change replaces the controller with a newly anchored one,
                        // whose setAnchorView also adds its own fullscreen button.
                        mMediaController = new NappVideoController(getContext());
                        mVideoView.setMediaController(mMediaController);
                        mMediaController.setMediaPlayer(new MediaPlayerControlProxy(controlProxyListener, mVideoView));
                        mMediaController.setAnchorView(mVideoView);
                    }
                });
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                Log.e(TAG, "Video Error (url: '" + mFilepath + "' code: " + mediaErrorCodeToString(what) + ", extra: " + mediaErrorExtraToString(extra) + ")");
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog.
                return true;
            }
        });
        hideSoftKeys();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mVideoView != null) {
            // The position is read before stopPlayback so that a recreated view can seek back to
            // it.
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.stopPlayback();
        }

        mVideoView = null;
        mVideoLayout = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVideoView == null) {
            return;
        }

        // Saving happens before pausing so that the stored auto-play flag records whether the
        // video was running, not the paused state that follows.
        saveInstanceState();

        if (mVideoView.isPlaying()) {
            pausePlayback();
            wasPlaying = true;
        }

        mPosition = mVideoView.getCurrentPosition();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mVideoView == null) {
            return;
        }

        // The flag is set as well, so that if the player prepares again after resume, onPrepared
        // also starts playback.
        if (wasPlaying) {
            playbackStartRequested = true;
        }

        mVideoView.seekTo(mPosition);

        if (wasPlaying) {
            wasPlaying = false;
            startPlayback();
        }
    }

    public void setInstanceDataStorage(Bundle instanceDataStorage) {
        this.instanceDataStorage = instanceDataStorage;
    }

    private void saveInstanceState() {
        if (instanceDataStorage == null) {
            return;
        }

        boolean isPlaying = mVideoView == null ? false : mVideoView.isPlaying();
        instanceDataStorage.putInt("playback_position_key", getCurrentPosition());
        instanceDataStorage.putBoolean("auto_play_key", isPlaying);
    }

    private void restoreInstanceState() {
        if (instanceDataStorage == null) {
            return;
        }

        if (instanceDataStorage.containsKey("playback_position_key")) {
            setCurrentPosition(instanceDataStorage.getInt("playback_position_key", 0));
        }

        if (instanceDataStorage.containsKey("auto_play_key")) {
            boolean autoPlay = instanceDataStorage.getBoolean("auto_play_key", false);

            if (autoPlay) {
                startPlayback();
            }
        }
    }

    public void hideSoftKeys() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    public void showSoftKeys() {
        if (mMediaController != null) {
            mMediaController.show();
        }
    }

    /**
     * With a view, the overlay is removed and playback starts at once; without one, the start
     * waits for onPrepared.
     */
    public void startPlayback() {
        synchronized (controlsLock) {
            if (mVideoView != null) {
                detachPlayButton();
                mVideoView.start();
            } else { // Delay playback start until after video has loaded
                playbackStartRequested = true;
            }
        }
    }

    public void pausePlayback() {
        if (mVideoView != null) {
            mVideoView.pause();
            mPosition = mVideoView.getCurrentPosition();
            attachPlayButton();
        }
    }

    public void stopPlayback() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            // Resetting to 0 makes the next prepare start from the beginning.
            mPosition = 0;
            attachPlayButton();
        }
    }

    public int getCurrentPosition() {
        // With no view this returns 0, and saveInstanceState then stores 0 as the position.
        if (mVideoView == null) {
            return 0;
        }

        return mVideoView.getCurrentPosition();
    }

    public void setCurrentPosition(int playbackPosition) {
        mPosition = playbackPosition;
        if (mVideoView != null) {
            mVideoView.seekTo(mPosition);
        }
    }

    private void startFullScreen() {
        Intent fsv = new Intent(getContext(), NappVideoPlayer.class);

        // The playing state is captured before pausePlayback changes it; pausing also refreshes
        // the mPosition passed below.
        boolean isPlaying = mVideoView == null ? false : mVideoView.isPlaying();
        pausePlayback();

        fsv.putExtra("video_path_key", mFilepath);
        fsv.putExtra("playback_position_key", mPosition);
        fsv.putExtra("video_fullscreen_key", true);
        fsv.putExtra("auto_play_key", isPlaying);
        fsv.putExtra("link_info_id_key", linkInfoId);
        fsv.putExtra("close_on_fullscreen_exit", true);
        // Request code 4 must match the check in onFullScreenPlayerResult.
        getActivity().startActivityForResult(fsv, 4);
    }

    public void onFullScreenPlayerResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. Setting wasPlaying below lets the onResume that follows
        // the result restart playback when the fullscreen player was playing.
        if (requestCode != 4) {
            return;
        }

        if (data.hasExtra("playback_position_key")) {
            mPosition = data.getIntExtra("playback_position_key", mVideoView.getCurrentPosition());
            mVideoView.seekTo(mPosition);
        }

        if (data.hasExtra("auto_play_key")) {
            boolean autoPlay = data.getBooleanExtra("auto_play_key", mVideoView.isPlaying());

            // Acts only when the returned state differs; for example, playing here with auto-play
            // false pauses and shows the overlay.
            if (mVideoView.isPlaying() != autoPlay) {
                if (autoPlay) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
            }

            wasPlaying = autoPlay;
        }
    }

    @Override
    public void onMediaStart() {
        detachPlayButton();
    }

    @Override
    public void onMediaPause() {
        attachPlayButton();
    }

    /**
     * Called each time the controller polls isPlaying, which keeps the overlay in step with
     * playback.
     */
    @Override
    public void onMediaIsPlaying(boolean isPlaying) {
        updatePlayButton();
    }

    private void attachPlayButton() {
        if (!playButtonAttached) {
            // Index -1 appends the overlay last so it draws over the video; the params read back
            // are RelativeLayout ones, and -1 in addRule means RelativeLayout.TRUE.
            mVideoLayout.addView(playButtonImage, -1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playButtonImage.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            playButtonImage.setLayoutParams(layoutParams);

            playButtonAttached = true;
        }
    }

    private void detachPlayButton() {
        // Removing a view that is not a child does nothing, so no guard is needed here.
        mVideoLayout.removeView(playButtonImage);

        playButtonAttached = false;
    }

    private void updatePlayButton() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                detachPlayButton();
            } else {
                attachPlayButton();
            }
        }
    }


    /**
     * A media controller that, each time it is anchored, appends a right-aligned fullscreen button
     * that opens startFullScreen.
     */
    private class NappVideoController extends MediaController {

        public NappVideoController(Context context) {
            super(context);
        }

        @Override
        public void setAnchorView(View view) {
            super.setAnchorView(view);

            ImageButton fullscreenButton = new ImageButton(getContext());
            fullscreenButton.setImageResource(R.drawable.ic_action_expand);
            fullscreenButton.setBackgroundResource(0);
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFullScreen();
                }
            });

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.RIGHT;

            addView(fullscreenButton, frameParams);
            setWillNotDraw(false);
        }

    }

    /**
     * Forwards every control call to the wrapped VideoView and reports start, pause and isPlaying
     * queries to the listener after the call, so the fragment sees the new state.
     */
    private class MediaPlayerControlProxy implements MediaController.MediaPlayerControl {
        private MediaPlayerControlProxyListener listener;
        private MediaController.MediaPlayerControl control;

        public MediaPlayerControlProxy(MediaPlayerControlProxyListener listener, MediaController.MediaPlayerControl control) {
            this.listener = listener;
            this.control = control;
        }

        @Override
        public void start() {
            control.start();
            listener.onMediaStart();
        }

        @Override
        public void pause() {
            control.pause();
            listener.onMediaPause();
        }

        @Override
        public int getDuration() {
            return control.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return control.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            control.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            boolean isPlaying = control.isPlaying();
            listener.onMediaIsPlaying(isPlaying);
            return isPlaying;
        }

        @Override
        public int getBufferPercentage() {
            return control.getBufferPercentage();
        }

        @Override
        public boolean canPause() {
            return control.canPause();
        }

        @Override
        public boolean canSeekBackward() {
            return control.canSeekBackward();
        }

        @Override
        public boolean canSeekForward() {
            return control.canSeekForward();
        }

        @Override
        public int getAudioSessionId() {
            // On API 18 and below this returns 0 instead of querying the wrapped control.
            if (Build.VERSION.SDK_INT > 18) {
                return control.getAudioSessionId();
            } else {
                return 0;
            }
        }

    }

}
