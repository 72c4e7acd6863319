package dk.lannerex.pdf.annotation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.media.MediaHolder;
import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdfviewer.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebviewAnnotation extends BaseAnnotation {

    private String TAG = WebviewAnnotation.class.getSimpleName();
    protected WebView webview;
    protected String url;

    protected ProgressBar mProgressBar;
    protected AlertDialog dialog;

    public WebviewAnnotation(Context c, MediaHolder mMediaHolder) {
        super(c, mMediaHolder);
    }

    /**
     * url must be set, by this constructor or by initWebView, before open is called, because open
     * reads it first.
     */
    public WebviewAnnotation(Context c, MediaHolder mMediaHolder, String url, boolean isModal, int mHeight, int mWidth) {
        super(c, mMediaHolder, isModal, mHeight,mWidth);
        this.url = url;
    }

    /**
     * Prepares a WebView with JavaScript on and in-view link handling, but neither loads the url
     * nor attaches the view; openModal, openInline and openLocal each replace this webview with a
     * new one.
     */
    public void initWebView(String url) {
        this.url = url;
        webview = new WebView(context);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the url keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private View getDialogView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the view becomes the dialog's content through setView.
        return inflater.inflate(R.layout.web_view_modal, null);
    }

    private void setupWebView(final WebView webView) {
        // hide view until loaded
        webView.setVisibility(View.INVISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Failed to load '" + failingUrl + "' error " + errorCode + " (" + description + ")");

                // dialog is assigned in openModal before loadUrl, so it exists here; dismissing it
                // fires the listener that destroys the WebView and unregisters the resize
                // receiver.
                dialog.dismiss();

                Toast.makeText(context, NappApplication
                        .getStringFromResource(R.string.no_network), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page and the progress bar swap only here, so a load that never finishes
                // leaves the spinner showing.
                webView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void open() {
        // A url beginning with the external storage directory path goes to openLocal, skipping the
        // modal or inline choice, the tap broadcast and the link analytics.
        if (!url.startsWith(Environment.getExternalStorageDirectory().getPath())) {
            super.open();
        } else {
            openLocal();
        }
    }

    @Override
    public void openModal() {
        View mView = getDialogView(context);

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress);

        webview = (WebView) mView.findViewById(R.id.webview);
        setupWebView(webview);

        // Zoom is enabled only in the modal: pinch zoom works, while the on-screen zoom buttons
        // stay hidden.
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(mView);

        dialog = builder.create();

        // Dismissal is the modal's cleanup: it destroys the WebView and removes the resize
        // receiver, so later resizeDialogs broadcasts no longer reach this annotation.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                webview.destroy();
                unregisterBroadcast();
            }
        });

        // resizeDialog is called after show, once the dialog window exists and is displayed.
        dialog.show();
        webview.loadUrl(url);
        // Starts the page at 155 percent zoom.
        webview.setInitialScale(155);
        resizeDialog();
    }

    @Override
    public void openInline() {
        webview = new WebView(context);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // Single-column layout fits the content to the view's width, and zoom and scrollbars stay
        // off in the small inline area.
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Forward touch events to the parent MediaHolder.
                // Transform event coordinates to the parent's coordinates.
                MotionEvent event_mv = MotionEvent.obtain(ev);
                // The copy is shifted by the WebView's position inside the holder: a touch at (10,
                // 10) in a WebView placed at (50, 80) reaches the holder as (60, 90).
                Matrix matrix_mv = new Matrix();
                matrix_mv.postTranslate(v.getX(), v.getY());
                // Apply transform for move event.
                event_mv.transform(matrix_mv);
                // Dispatch move event to base view.
                MediaHolder view = (MediaHolder) webview.getParent();
                // Returning true below consumes the event, so the WebView itself never receives
                // touches and the inline page cannot be scrolled or tapped directly.
                view.onTouchEvent(event_mv);
                // Recycle the copied event.
                event_mv.recycle();

                return true;
            }
        });

        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Failed to load '" + failingUrl + "' error " + errorCode + " (" + description + ")");

                // A failed inline load removes the WebView from the holder instead of showing an
                // error page or a toast.
                mediaHolder.removeView(view);
            }
        });
        webview.loadUrl(url);
        mediaHolder.addView(webview);
    }

    public void openLocal() {
        webview = new WebView(context);

        // Uses the same touch forwarding as openInline, but without the single-column layout,
        // overscroll suppression or error logging.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Forward touch events to the parent MediaHolder.
                // Transform event coordinates to the parent's coordinates.
                MotionEvent event_mv = MotionEvent.obtain(ev);
                Matrix matrix_mv = new Matrix();
                matrix_mv.postTranslate(v.getX(), v.getY());
                // Apply transform for move event.
                event_mv.transform(matrix_mv);
                // Dispatch move event to base view.
                MediaHolder view = (MediaHolder) webview.getParent();
                view.onTouchEvent(event_mv);
                // Recycle the copied event.
                event_mv.recycle();

                return true;
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors remove the view without any log entry.
                mediaHolder.removeView(view);
            }
        });

        webview.loadUrl("file://" + url);
        mediaHolder.addView(webview);
    }

    @Override
    public void resizeDialog() {
        // Modal sizes are compared with the display size converted to dp, then turned into window
        // pixels through pixelToDpi.
        int w = modalWidth;
        int h = modalHeight;

        int maxWidth = (int) SystemHelper.convertPixelsToDp(SystemHelper.getDisplayWidth(context), context);

        if (modalWidth > maxWidth) {
            // Widths up to maxWidth pass unchanged; larger ones are capped just below maxWidth,
            // and no size is ever enlarged.
            w = maxWidth - (int) SystemHelper.convertDpToPixel(8, context);
        }

        int maxHeight = (int) SystemHelper.convertPixelsToDp(SystemHelper.getDisplayHeight(context), context);

        if (modalHeight > maxHeight) {
            // Height follows the same cap, with a margin taken from convertDpToPixel(16) instead
            // of 8.
            h = maxHeight - (int) SystemHelper.convertDpToPixel(16, context);
        }

        // Resize broadcasts that arrive before openModal has built a dialog change nothing.
        if (dialog != null) {
            dialog.getWindow().setLayout(pixelToDpi(w), pixelToDpi(h));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

}
