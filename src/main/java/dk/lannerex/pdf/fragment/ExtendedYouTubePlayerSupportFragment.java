/*
 * Wraps the YouTube player fragment so that, when paused, it hands its host activity a snapshot of
 * the URL, whether a video was loaded, whether it is playing and the current time in milliseconds.
 * Callers supply the URL, the player and the loaded flag through setters, and nothing is saved
 * until a player has been set.
 */
package dk.lannerex.pdf.fragment;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import dk.lannerex.pdf.NappPDFActivity;
import dk.lannerex.youtube.YouTubePlaybackState;

public class ExtendedYouTubePlayerSupportFragment extends YouTubePlayerSupportFragment {

    private String url;
    private boolean isLoaded;
    private YouTubePlayer player;

    public ExtendedYouTubePlayerSupportFragment() {

    }

    public static ExtendedYouTubePlayerSupportFragment newInstance() {
        ExtendedYouTubePlayerSupportFragment instance = new ExtendedYouTubePlayerSupportFragment();
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (player != null) {
            // The host must be a NappPDFActivity; any other activity makes this cast fail.
            NappPDFActivity activity = (NappPDFActivity) getActivity();
            activity.saveYouTubePlaybackState(new YouTubePlaybackState(url, isLoaded, player.isPlaying(), player.getCurrentTimeMillis()));
        }
    }

    public void setActivePlayer(YouTubePlayer player) {
        this.player = player;
    }

    public void setLoaded() {
        isLoaded = true;
    }


}
