/*
 * Video annotation that either embeds a NappVideoPlayerFragment in the MediaHolder or, when there
 * is no url, shows a disabled play overlay image. Setup happens when a url-taking constructor
 * calls initMediaPlayer, and the fragment receives the url and the link id through its arguments
 * bundle. Opening inline starts the embedded player. Opening modally launches the NappVideoPlayer
 * activity with the live url when online, with the cached file's path when offline, or shows a
 * no-network toast when neither is available. Leaving the page pauses inline playback, and
 * full-screen player results are passed back to the fragment.
 */
package dk.lannerex.pdf.annotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.activity.NappVideoPlayer;
import dk.lannerex.pdf.fragment.NappVideoPlayerFragment;
import dk.lannerex.pdf.media.MediaHolder;
import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdfviewer.R;

public class VideoAnnotation extends BaseAnnotation {

    private String TAG = VideoAnnotation.class.getSimpleName();
    private NappVideoPlayerFragment playerFragment;
    private String url;

    /**
     * Sets nothing up by itself; the three-argument constructor chains here and then calls
     * initMediaPlayer.
     */
    protected VideoAnnotation(Context c, MediaHolder mMediaHolder) {
        super(c, mMediaHolder);
    }

    public VideoAnnotation(Context c, MediaHolder mMediaHolder, String url, boolean isModal, int mHeight, int mWidth) {
        super(c, mMediaHolder, isModal, mHeight, mWidth);
        initMediaPlayer(url);
    }

    @Override
    public boolean isModal() {
        return isModal;
    }

    protected void initMediaPlayer(String url) {
        this.url = url;
        this.setup();
    }


    public VideoAnnotation(Context c, MediaHolder mMediaHolder, String url) {
        this(c, mMediaHolder);
        initMediaPlayer(url);
    }

    private void setup() {
        // A fragment is created only for a non-null url; with no url, the holder shows the
        // disabled overlay and openInline returns early.
        if (this.url != null) {
            playerFragment = new NappVideoPlayerFragment();
            // With retain-instance off, the fragment is recreated with its host activity rather
            // than kept across configuration changes.
            playerFragment.setRetainInstance(false);
            playerFragment.setInstanceDataStorage(mediaHolder.getInstanceDataStorage());
            Bundle args = new Bundle();
            args.putString("video_path_key", this.url);
            args.putLong("link_info_id_key", mediaHolder.getLinkInfo().getId());

            playerFragment.setArguments(args);

            mediaHolder.addFragment(playerFragment);
        } else {
            ImageView i = new ImageView(context);
            i.setImageResource(R.drawable.play_overlay_disabled);
            mediaHolder.addView(i);
        }
    }

    public void onPlayerResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped when no fragment was created.
        if (playerFragment != null) {
            playerFragment.onFullScreenPlayerResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageUnsettled() {
        super.onPageUnsettled();
        // Leaving the page pauses inline playback and hides the soft keys; with no fragment,
        // nothing happens.
        if (playerFragment != null) {
            playerFragment.pausePlayback();
            playerFragment.hideSoftKeys();
        }
    }

    @Override
    public void openModal() {
        // Online, the player streams from the url. Offline, it falls back to the file SystemHelper
        // maps the url to, if that file exists; otherwise the user only sees the no-network
        // message.
        if (SystemHelper.isOnline(context)) {
            Intent videoPlayer = new Intent(context, NappVideoPlayer.class);
            videoPlayer.putExtra("video_path_key", url);
            context.startActivity(videoPlayer);

        } else if (SystemHelper.cacheFileExists(context, url)) {
            Intent videoPlayer = new Intent(context, NappVideoPlayer.class);
            videoPlayer.putExtra("video_path_key", SystemHelper.getCacheForUrl(context, url).getAbsolutePath());

            context.startActivity(videoPlayer);
        } else {
            Toast.makeText(context, NappApplication
                    .getStringFromResource(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void openInline() {
        if (url == null) {
            Log.e(TAG, "Can't play a video with null path");
            return;
        }

        // play inline
        if (playerFragment != null) {
            // Inline playback goes through the embedded fragment; without one, the modal player is
            // launched instead.
            playerFragment.startPlayback();
        } else {
            openModal();
        }
    }

    /**
     * Nothing to resize here, because the modal is a separate activity rather than a dialog.
     */
    @Override
    public void resizeDialog() {
    }


}
