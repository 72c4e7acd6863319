/*
 * Callbacks that report media start, pause and each playing-state query.
 */
package dk.lannerex.pdf.fragment;

interface MediaPlayerControlProxyListener {

    void onMediaStart();

    void onMediaPause();

    void onMediaIsPlaying(boolean isPlaying);

}
