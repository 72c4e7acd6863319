// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment: without the YouTube app it reports the service missing.
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored, and failure is reported before initialize returns.
        listener.onInitializationFailure(this, YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext()));
    }
}
