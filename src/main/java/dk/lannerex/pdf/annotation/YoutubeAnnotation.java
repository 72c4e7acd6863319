/*
 * Shows a YouTube video as an annotation inside a MediaHolder. When online and the YouTube service
 * answers SUCCESS, it stacks a black background, a thumbnail and a play overlay. Otherwise it
 * falls back to a downloaded cover image and a background task that resolves a stream URL and
 * hands it to initMediaPlayer. Opening inline adds a player fragment if the holder is big enough
 * and restores position and play state from the activity; a small holder or a failed start goes to
 * a separate player activity instead. The player and playerFragment fields are the shared state:
 * onPageUnsettled pauses the player, and onViewDetached pauses it and removes the fragment.
 */
package dk.lannerex.pdf.annotation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import dk.lannerex.bitmap.utils.AsyncTask;
import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.NappPDFActivity;
import dk.lannerex.pdf.fragment.ExtendedYouTubePlayerSupportFragment;
import dk.lannerex.pdf.media.MediaHolder;
import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.youtube.YouTubePlaybackState;
import dk.lannerex.youtube.YoutubeUtility;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class YoutubeAnnotation extends VideoAnnotation{

    /**
     * url is read afresh by each getVideoId call, so a later setUrl changes what the next
     * thumbnail, fallback or player open uses; coverImageUrl is set only by setupFallbackImage.
     */
    private String url, coverImageUrl;
    private String TAG = "YoutubeAnnotation";
    /**
     * Both fields are non-null only between a successful fragment open and closePlayerFragment.
     */
    private YouTubePlayer player;
    private ExtendedYouTubePlayerSupportFragment playerFragment;

    /**
     * The URL is always stored; the thumbnail is set up only when the device is online, otherwise
     * just a toast is shown.
     */
    public YoutubeAnnotation(Context context, MediaHolder mediaHolder, String url) throws IOException {
        super(context, mediaHolder);

        this.url = url;
        if(SystemHelper.isOnline(context)){
            setupThumbnailView();
        }else{
            Toast.makeText(context, NappApplication.getStringFromResource(R.string.no_network), Toast.LENGTH_LONG).show();
        }

        // Runs after setup whether or not the device was online.
        unregisterBroadcast();
    }

    private void setupThumbnailView(){

        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context)== YouTubeInitializationResult.SUCCESS) {

            final ImageView imgView = new ImageView(context);
            imgView.setImageResource(R.drawable.play_overlay);

            final YouTubeThumbnailView thumbnailView = new YouTubeThumbnailView(context);
            // On failure the thumbnail and overlay added below are removed and the cover image
            // takes their place; the black background added below stays in the holder.
            thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView thumbnailViewT, final YouTubeThumbnailLoader thumbnailLoader) {

                    thumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView view, String loadedVideoId) {
                            // The loader is released after its first load or error, so each loader
                            // serves one thumbnail.
                            thumbnailLoader.release();
                        }
                        @Override
                        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            thumbnailLoader.release();
                        }
                    });

                    // filter only VideoId
                    String videoId = getVideoId(url);
                    // A url that matches neither pattern in getVideoId gives an empty id here.
                    thumbnailLoader.setVideo(videoId);
                }
                @Override
                public void onInitializationFailure(YouTubeThumbnailView thumbnailViewT, YouTubeInitializationResult errorReason) {
                    mediaHolder.removeView(thumbnailView);
                    mediaHolder.removeView(imgView);
                    setupFallbackImage();
                }
            });

            ColorDrawable mColorDrawable = new ColorDrawable(Color.BLACK);
            ImageView background = new ImageView(context);
            background.setImageDrawable(mColorDrawable);

            mediaHolder.addView ( background );
            mediaHolder.addView ( thumbnailView );
            mediaHolder.addView ( imgView );
        }
        else
        {
            setupFallbackImage();
        }

    }

    /**
     * Uses the url field as given; convertUrl's background task does not replace it.
     */
    private void setupFallbackImage(){

        // This background is added even when the thumbnail path already added one before failing.
        ColorDrawable mColorDrawable = new ColorDrawable(Color.BLACK);
        ImageView background = new ImageView(context);
        background.setImageDrawable(mColorDrawable);

        mediaHolder.addView ( background );

        // The stream lookup runs in the background while the cover image is fetched below.
        convertUrl(url);
        coverImageUrl = YoutubeUtility.getCoverImage( getVideoId( url ) );
        addCoverImage ( context, getCoverImage() );
    }

    private String getCoverImage()
    {
        return coverImageUrl;
    }

    public void setUrl(String url){
        this.url = url;
    }

    /**
     * The url parameter shadows the field, so the task uses the value passed at call time.
     */
    private void convertUrl(final String url){

        AsyncTask task = new AsyncTask<Object, Void, Void>() {

            String youtubeUrl = null;

            @Override
            protected Void doInBackground(Object... objects) {

                try {
                    // The resolved URL is kept only in youtubeUrl; the url field keeps the page
                    // link for later getVideoId calls.
                    youtubeUrl = YoutubeUtility.calculateYouTubeUrl ( "22", true, getVideoId ( url ) );
                    // UnsupportedEncodingException is an IOException, so the catch below covers
                    // it; if decoding throws, youtubeUrl keeps the undecoded value from the line
                    // above.
                    youtubeUrl = youtubeUrl == null ? null : URLDecoder.decode ( youtubeUrl, "utf-8" );
                } catch (IOException e) {
                    e.printStackTrace ( );
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Called even when the lookup failed and youtubeUrl is null.
                initMediaPlayer ( youtubeUrl );
            }
        };

        task.execute();
    }

    /**
     * The ImageView is added to the holder at once and stays empty until the download finishes; if
     * it fails, im stays null and setImageBitmap(null) leaves it blank.
     */
    private void addCoverImage(Context context, final String url){

        final ImageView iv = new ImageView(context);

        try{
            AsyncTask task = new AsyncTask<Object, Void, Void>() {

                Bitmap im = null;
                final String picsUrl = url;
                @Override
                protected Void doInBackground(Object... objects) {

                    try {
                        // This local url shadows the method parameter; picsUrl holds the address
                        // to fetch.
                        URL url = new URL(picsUrl);
                        URLConnection conn = url.openConnection();
                        conn.connect();

                        InputStream is = conn.getInputStream();
                        BufferedInputStream bfis = new BufferedInputStream(is);

                        // decodeStream returns null when the bytes are not an image it can decode.
                        im = BitmapFactory.decodeStream(bfis);
                        bfis.close();
                        is.close();

                    }
                    catch (Exception e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace ( );
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    iv.setImageBitmap( im );
                }
            };
            task.execute();

        }catch (Exception e){
            Log.e(TAG, e.toString());
            e.printStackTrace ( );
        }

        iv.setVisibility(View.VISIBLE);
        mediaHolder.addView(iv);
    }

    private String getVideoId(String temp){

        String videoId = "";

        if(temp.contains("v=")){
            videoId = temp.split("v=")[1];

            if(videoId != null && (videoId.contains("&"))){
                videoId = videoId.split("&")[0];
            }
        }else if(temp.contains("youtu.be/")){
            // Everything after "youtu.be/" is kept, up to any query string.
            videoId = temp.split("youtu.be/")[1].split("\\?")[0];
        }

        return videoId;
    }

    private boolean canPlayInFragment(){
        // A 320 by 180 dp holder plays inline; a 180 by 120 dp holder is under the 200 dp width
        // limit and opens in the modal window.
        return mediaHolder.getWidthDp() >= 200 && mediaHolder.getHeightDp() >= 110;
    }

    private void openPlayerInFragment(){

        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context)== YouTubeInitializationResult.SUCCESS) {

            if(!canPlayInFragment()){
                openPlayerInModalWindow();
                return;
            }

            playerFragment = ExtendedYouTubePlayerSupportFragment.newInstance();
            // Instance state is not retained when the page changes
            playerFragment.setRetainInstance(false);
            mediaHolder.addFragment(playerFragment);
            // The listener reads the url field when it fires, not when initialize is called.
            playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener(){

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    Log.e(TAG, "YouTube player fragment failed to initialize: "+result);
                    // The fragment is removed before the modal fallback, so the holder keeps no
                    // dead player view.
                    closePlayerFragment();
                    openPlayerInModalWindow();
                }

                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
                    // The view detached before the player was ready, and its fragment is gone.
                    if (playerFragment == null) {
                        return;
                    }
                    playerFragment.setUrl(url);
                    playerFragment.setActivePlayer(youTubePlayer);

                    int position = 0;
                    boolean isPlaying = false;

                    // The fragment's activity must be a NappPDFActivity or this cast throws; the
                    // saved duration is passed to loadVideo as the start time in milliseconds.
                    YouTubePlaybackState state = ((NappPDFActivity) playerFragment.getActivity()).getPlaybackStateForUrl(url);
                    if(state != null){
                        position = state.getDuration();
                        isPlaying = state.wasPlaying();
                    }
                    player = youTubePlayer;
                    // A flag value of 0 sets no fullscreen control flags on the player.
                    player.setFullscreenControlFlags(0);

                    youTubePlayer.loadVideo(getVideoId(url), position);

                    playerFragment.setLoaded();

                    // loadVideo starts playback, so the explicit pause keeps a video that was
                    // paused from resuming.
                    if(isPlaying) {
                        youTubePlayer.play();
                    } else {
                        youTubePlayer.pause();
                    }
                }
            });

        }
        else
        {
            // With no YouTube service, the superclass's inline opening is used instead.
            super.openInline();
        }
    }

    /**
     * Each step is guarded and nulls its field even if the call throws, so calling it twice, or
     * with nothing open, does nothing harmful.
     */
    private void closePlayerFragment(){

        if(player != null) {
            try{
                player.pause();
            }catch (Exception e){
                Log.e(TAG, e.toString());
            }
            player = null;
        }

        if(playerFragment != null) {
            try{
                mediaHolder.removeFragment(playerFragment);
            }catch (Exception e){
                Log.e(TAG, e.toString());
            }
            playerFragment = null;
        }
    }

    private void openPlayerInModalWindow(){

        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context)== YouTubeInitializationResult.SUCCESS) {

            // The class is named in full because the simple name YouTubePlayer already refers to
            // the imported player interface.
            Intent intent = new Intent(context, dk.lannerex.pdf.activity.YouTubePlayer.class);

            // Only the bare id goes to the activity, under the key "video_id".
            intent.putExtra("video_id", getVideoId(url));

            context.startActivity(intent);
        }
        else
        {
            super.openModal();
        }
    }

    @Override
    public void openModal() {
        // When offline nothing opens; only the toast is shown.
        if(SystemHelper.isOnline(context)){
            openPlayerInModalWindow();
        }else{
            Toast.makeText(context, NappApplication.getStringFromResource(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void openInline() {
        if(SystemHelper.isOnline(context)){
            openPlayerInFragment();
        }else{
            Toast.makeText(context, NappApplication.getStringFromResource(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPageUnsettled() {
        // The player and fragment are kept, so playback can resume on this page.
        super.onPageUnsettled();

        if(player != null) {
            try{
                player.pause();
            }catch (Exception e){
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        // Clearing playerFragment also makes a later player start callback return early.
        closePlayerFragment();
    }
}
