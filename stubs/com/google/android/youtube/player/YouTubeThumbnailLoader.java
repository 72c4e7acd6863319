// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
    void setVideo(String videoId);
}
