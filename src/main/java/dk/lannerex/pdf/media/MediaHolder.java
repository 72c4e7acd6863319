/*
 * A FrameLayout inside the PDF reader view that turns a link's url into a media annotation and
 * passes page, attach and touch events on to it. The constructor first runs cleanUrl, which turns
 * scheme markers into flags, parses a bracketed parameter block through buildParams and setParam,
 * and fills in the modal settings. Only then does it choose an annotation type, so those settings
 * reach the annotation. Autoplay state and the instance Bundle live on the LinkInfoExternal, so
 * they survive when a holder for the same link is rebuilt.
 */
package dk.lannerex.pdf.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dk.lannerex.bitmap.utils.AsyncTask;
import dk.lannerex.pdf.NappPDFActivity;
import dk.lannerex.pdf.annotation.BaseAnnotation;
import dk.lannerex.pdf.annotation.NappActionAnnotation;
import dk.lannerex.pdf.annotation.VideoAnnotation;
import dk.lannerex.pdf.annotation.WebviewAnnotation;
import dk.lannerex.pdf.annotation.YoutubeAnnotation;
import dk.lannerex.pdf.linkinfo.LinkInfoExternal;
import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdf.view.NappPDFReaderView;
import dk.lannerex.youtube.YouTubePlaybackState;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MediaHolder extends FrameLayout {

    private static final String TAG = "MediaHolder";
    public static final String LINK_INFO_ID_KEY = "link_info_id_key";

    public static final String AUTO_PLAY_KEY = "auto_play_key";
    public static final String VIDEO_PATH_KEY = "video_path_key";
    public static final String PLAYBACK_POSITION_KEY = "playback_position_key";

    public static final String VIDEO_FULLSCREEN_KEY = "video_fullscreen_key";
    private LinkInfoExternal linkInfo;
    private Context context;
    private boolean autoPlay = false;
    private boolean modal = false;
    /**
     * Every bracketed entry parsed by buildParams, in order; an entry without a separator is kept
     * as a one-element array.
     */
    private ArrayList<String[]> params;
    /**
     * Zero means unset; a size parameter sets both directly, otherwise cleanUrl may fill them from
     * the screen size in dp.
     */
    private int modalHeight = 0, modalWidth = 0;
    private ImageView coverImage;
    private boolean isNappLink = false;
    private boolean isWebviewLink = false;

    public MediaHolder(Context context) {
        super(context);
    }

    /**
     * The original url is kept in baseUrl before cleanUrl rewrites url, so the raw link stays
     * available and a revisited page's cached link starts again from it.
     */
    public MediaHolder(final Context context,
                       LinkInfoExternal link,
                       String basePath) throws IllegalStateException {
        super(context);
        this.context = context;
        this.linkInfo = link;
        if (link.baseUrl != null) {
            link.url = link.baseUrl;
        }
        String uri = link.url;
        link.baseUrl = uri;
        // params must exist before cleanUrl runs, because buildParams appends to it.
        params = new ArrayList<>();
        // addFragment uses this view's id as the fragment container, so the view needs its own
        // generated id.
        setId(SystemHelper.generateViewId());

        // With no url the method returns early, so no annotation is chosen and the layout listener
        // below is never registered.
        if (uri == null) {
            Log.w(TAG, "URI can not be empty! basePath = " + basePath);
            return;
        }

        // cleanUrl also sets isNappLink, isWebviewLink, autoPlay, modal and the modal size, and
        // the branches below read them.
        uri = cleanUrl(uri);
        link.url = uri;

        // A napp link gets an action annotation. An external url gets a YouTube or video
        // annotation for media, and a webview for anything that is not an image. A local url gets
        // a video annotation only when its path has a video suffix, and a local image gets none.
        if (isNappLink) {
            link.addAnnotation(new NappActionAnnotation(context, this, link.url));
        } else if (link.isExternal()) {
            //External media
            if (link.isMediaURI()) {
                //Youtube
                if (link.isYoutube(link.url)) {
                    try {
                        link.addAnnotation(new YoutubeAnnotation(context, this, link.url));
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                } else {
                    //External Video
                    link.addAnnotation(new VideoAnnotation(context, this, link.url, modal, modalHeight, modalWidth));
                }
            } else if (!link.isImageFormat() && (!link.isMediaURI() || !isNappLink)) {
                link.addAnnotation(new WebviewAnnotation(context, this, link.url, modal, modalHeight, modalWidth));
            }
        } else if (link.hasVideoData() || link.isMediaURI()) {
            //Local video
            if (link.hasVideoData()) {
                link.addAnnotation(new VideoAnnotation(context, this, link.url));
            }
            else if (link.isImageFormat()) {
            }
        } else if (!link.isMediaURI()) {
            // Unlike the external webview branch, this webview is opened at once.
            link.addAnnotation(new WebviewAnnotation(context, this, link.url, modal, modalHeight, modalWidth));
            link.openAnnotation();
        }

        if (isWebviewLink && !modal) {
            link.openAnnotation();
        }

        // Inside a NappPDFActivity this reopens the annotation when the activity reports a loaded
        // YouTube playback state for this url, then unregisters so it runs only once. Under any
        // other context the listener stays registered and does nothing.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (context instanceof NappPDFActivity) {
                    NappPDFActivity nappPDFActivity = (NappPDFActivity) context;
                    YouTubePlaybackState youTubePlaybackState = nappPDFActivity.getPlaybackStateForUrl(linkInfo.url);


                    if (youTubePlaybackState != null) {
                        if (youTubePlaybackState.wasLoaded()) {
                            linkInfo.openAnnotation();
                        }
                    } else {
                        System.out.println("debug");
                    }

                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });

    }

    /**
     * Adds an ImageView child for a cover picture. setParam calls it while the url is being
     * parsed, so it runs during construction. A bundle url is read from external storage at once;
     * any other url is fetched in doInBackground and shown in onPostExecute.
     */
    public void addCoverImage(Context context, String pictureUrl) {
        coverImage = new ImageView(context);
        if (!pictureUrl.startsWith("http://localhost/Bundle")) {
            try {
                new AsyncTask<Object, Void, Void>() {

                    Bitmap imageBm;

                    @Override
                    protected Void doInBackground(Object... params) {
                        try {
                            URL url = new URL(pictureUrl);
                            URLConnection conn = url.openConnection();
                            conn.connect();
                            InputStream is = conn.getInputStream();
                            BufferedInputStream bis = new BufferedInputStream(is);
                            imageBm = BitmapFactory.decodeStream(bis);
                            bis.close();
                            is.close();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // If the download failed, imageBm is still null and the view is left
                        // without a picture.
                        coverImage.setImageBitmap(imageBm);
                    }


                }.execute();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                e.printStackTrace();
            }
        } else {
            //Local image
            try {
                String localPicture = cleanUrl(pictureUrl).replaceFirst("^http://", "file://");
                InputStream stream = context.getContentResolver().openInputStream(Uri.parse(localPicture));
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                coverImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                e.printStackTrace();
            }

        }
        coverImage.setVisibility(VISIBLE);
        addView(coverImage);
    }

    private String cleanUrl(String uri) {
        //Parameters: [autostart:true]
        uri = Uri.decode(uri);
        if (uri.contains("napp://")) {
            uri = uri.replace("napp://", "");
            isNappLink = true;
        }


        if (uri.contains("webview://")) {
            uri = uri.replace("webview://", "");
            isWebviewLink = true;
        }

        boolean isAssets = false;
        if (uri.contains("localhost/Bundle")) {
            uri = uri.replace("localhost/Bundle", Environment.getExternalStorageDirectory().getPath());
            isAssets = true;
        }

        buildParams(uri);

        // The match is greedy, so everything from the first [ to the last ] is removed.
        uri = uri.replaceFirst("\\[.*\\]", "");

        if (!isAssets && !uri.startsWith("http://") && !uri.startsWith("https://")) {
            uri = "http://" + uri;
        }

        //Defaults
        if (!linkInfo.isMediaURI()) {
            if (!autoPlay && !isWebviewLink) {
                modal = true;
                for (int i = 0; i < params.size(); i++) {
                    String[] param = params.get(i);
                    if (param != null && param.length > 1) {
                        String key = param[0], value = param[1];
                        if (key != null && key.equalsIgnoreCase("modal") && value != null) {
                            if (value.equalsIgnoreCase("no")) {
                                modal = false;
                            }
                        }
                    }
                }

                // A missing size falls back to the full screen in dp; 1080 by 1920 pixels at
                // density 3.0 gives a width of 360 and a height of 640.
                if (modalHeight == 0 || modalWidth == 0) {
                    //Screen heights and widths
                    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                    int height = getResources().getDisplayMetrics().heightPixels;
                    int width = getResources().getDisplayMetrics().widthPixels;

                    //Heights and widths in dp
                    modalHeight = (int) ((height) / displaymetrics.density);
                    modalWidth = (int) ((width) / displaymetrics.density);
                }
            }
        }

        return uri;
    }

    /**
     * Parses only the first bracket block, with pairs split by commas and written as key:value or
     * key=value. Each pair goes through setParam as it is read, so [autostart:true,size=640x480]
     * sets autoplay and then a 640 by 480 modal.
     */
    private void buildParams(String uri) {
        if (uri.contains("[") && uri.contains("]")) {
            String temp = uri.substring(uri.indexOf("[") + 1, uri.indexOf("]"));
            String[] keyValues = temp.split(",");
            for (int i = 0; i < keyValues.length; i++) {
                String keyValue[] = keyValues[i].split(":");
                if (keyValue.length <= 1) {
                    keyValue = keyValues[i].split("=");
                } else if (keyValue.length > 2) {
                    String _key = keyValue[0], _value = "";
                    for (int j = 1; j < keyValue.length; j++) {
                        _value += ":" + keyValue[j];
                    }
                    _value = _value.replaceFirst(":", ""); //remove first :
                    keyValue = new String[]{_key, _value};
                }
                // setParam reads index 1, so it only runs for pairs with a separator.
                if (keyValue.length > 1) {
                    setParam(keyValue);
                }
                params.add(keyValue);
            }
        }
    }

    /**
     * Keys and values compare case-insensitively, and unknown keys are ignored. A size value must
     * be two integers joined by x; otherwise Integer.valueOf or the index throws out of the
     * constructor.
     */
    private void setParam(String[] param) {
        if (param[0].equalsIgnoreCase("autostart")) {
            if (param[1].equalsIgnoreCase("true")) {
                autoPlay = true;
                linkInfo.isAutoPlay = true;
            }
        } else if (param[0].equalsIgnoreCase("modal")) {
            if (param[1].equalsIgnoreCase("yes")) {
                modal = true;
            }
        } else if (param[0].equalsIgnoreCase("size")) {
            String[] newModalSize = param[1].split("x");
            modalWidth = Integer.valueOf(newModalSize[0]);
            modalHeight = Integer.valueOf(newModalSize[1]);
        } else if (param[0].equalsIgnoreCase("cover")) {
            addCoverImage(context, param[1]);
        }
    }


    public LinkInfoExternal getLinkInfo() {
        return linkInfo;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The copy is shifted by this view's and its parent's positions so its coordinates match
        // the grandparent. That grandparent must be a NappPDFReaderView. The copy is handed to it
        // and recycled, and the original still goes to FrameLayout's own handling.
        MotionEvent clone = MotionEvent.obtain(e);
        float x = getX() + ((View) getParent()).getX();
        float y = getY() + ((View) getParent()).getY();
        Matrix m = new Matrix();
        m.postTranslate(x, y);
        clone.transform(m);

        NappPDFReaderView nappPDFReaderView = (NappPDFReaderView) getParent().getParent();
        nappPDFReaderView.onTouchEvent(clone);
        clone.recycle();

        return super.onTouchEvent(e);
    }


    /**
     * Requires the context to be a FragmentActivity; commit runs the transaction asynchronously.
     */
    public void addFragment(Fragment fragment) {
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().add(getId(), fragment).commit();
    }

    public void removeFragment(Fragment fragment) {
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().remove(fragment).commit();
    }

    /**
     * Autoplay fires once per link: the flag is stored on the LinkInfoExternal, so a holder
     * rebuilt for the same link does not autoplay again.
     */
    public void onPageSettled() {
        BaseAnnotation annotation = linkInfo.getAnnotation();
        if (annotation != null) {
            annotation.onPageSettled();
            if (autoPlay && !linkInfo.wasAutoplayActivated()) {
                linkInfo.onAutoplay();
                annotation.onAutoplay();
            }
        }
    }

    public void onPageUnsettled() {

        BaseAnnotation annotation = linkInfo.getAnnotation();
        if (annotation != null) {
            annotation.onPageUnsettled();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BaseAnnotation annotation = linkInfo.getAnnotation();
        if (annotation != null) {
            annotation.onViewAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BaseAnnotation annotation = linkInfo.getAnnotation();
        if (annotation != null) {
            annotation.onViewDetached();
        }
    }


    public float getWidthDp() {
        return SystemHelper.convertPixelsToDp(getWidth(), context);
    }

    public float getHeightDp() {
        return SystemHelper.convertPixelsToDp(getHeight(), context);
    }

    /**
     * Delegates to the link, so data stored here outlives this view.
     */
    public Bundle getInstanceDataStorage() {
        return linkInfo.getInstanceDataStorage();
    }
}
