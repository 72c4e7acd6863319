// Stand-in for the YouTube Android Player API's YouTubePlayer and its listener types.
package com.google.android.youtube.player;

/**
 * Declares only a few of the real player's methods.
 */
public interface YouTubePlayer {
    void setFullscreenControlFlags(int flags);

    void loadVideo(String videoId, int timeMillis);

    void play();

    void pause();

    boolean isPlaying();

    int getCurrentTimeMillis();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
