/*
 * Hosts a WebView that loads one page given through fragment arguments, showing a progress dialog
 * while loading and an error panel with a retry button on failure, and it supports back navigation
 * through the page history. When header injection is on, requests to the same scheme and host as
 * the opened page are fetched here with OkHttp. These requests carry extra app, device, language
 * and account headers, and the response is handed back to the WebView. pageUri, set by openPage,
 * decides which requests get those headers. openPage must run after initializeWebView, which
 * creates the dialog that openPage shows.
 */
package dk.lannerex.siesta.fragments;

import android.app.ProgressDialog;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bugsnag.android.Bugsnag;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.StateManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.StaticAppConfig;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class WebViewFragment extends BaseFragment{

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.error_wrapper)
    ViewGroup errorWrapper;
    @BindView(R.id.error_message)
    TextView errorMessage;

    /**
     * Created in initializeWebView. openPage and the page-finished callback both use it, so they
     * rely on that call having happened first.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Read from the arguments in onCreateView and checked by both request interceptors; it stays
     * false when no arguments were given.
     */
    private boolean useHeaders;
    /**
     * Trimmed address of the page last opened; its scheme and host define which requests get extra
     * headers. Until openPage runs it is null, and then no request gets them.
     */
    private Uri pageUri;

    /**
     * Stores the address and the two flags under fixed argument keys that onCreateView reads back,
     * so the values survive when the system recreates the fragment.
     */
    public static WebViewFragment newInstance(String intentUrl, boolean intentUseHeaders, boolean intentEnableJs){
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("UrlIntentKey", intentUrl);
        bundle.putBoolean("UseHeadersIntentKey", intentUseHeaders);
        bundle.putBoolean("EnableJsIntentKey", intentEnableJs);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.web_view, container, false);
        ButterKnife.bind(this, view);

        // Defaults used when there are no arguments: no address and JavaScript off.
        String url = null;
        boolean enableJS = false;
        if(getArguments() != null){
            url = getArguments().getString("UrlIntentKey");
            useHeaders = getArguments().getBoolean("UseHeadersIntentKey");
            enableJS = getArguments().getBoolean("EnableJsIntentKey");
        }

        // Without an address nothing can load, so a short toast is shown and the hosting activity
        // is closed instead of showing an empty view.
        if(url == null){
            Toast.makeText(getContext(), R.string.Dialog_Open_Login_Error_HeaderText, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            initializeWebView(enableJS);
            openPage(url);
        }
        return view;
    }

    @OnClick(R.id.try_again)
    public void refresh(){
        setErrorVisibility(false);
        webView.reload();
    }

    public void initializeWebView(boolean shouldEnableJavaScript){
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setTitle(getString(R.string.please_wait));
        // Cancelling the loading dialog, for example with the back key, closes the whole activity
        // rather than just the page.
        mProgressDialog.setOnCancelListener(dialog ->
                getActivity().finish());

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finish after openPage dismisses the dialog and leaves a
                // breadcrumb. Later loads, such as redirects or link clicks, find the dialog
                // already hidden.
                if(mProgressDialog.isShowing()){
                    Bugsnag.leaveBreadcrumb("Loaded WebView - URL: " + url);
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                setErrorVisibility(true);
                // A failed host lookup, the usual sign of no network, gets the offline text; every
                // other code gets the generic error text.
                if(errorCode == WebViewClient.ERROR_HOST_LOOKUP){
                    errorMessage.setText(R.string.Dialog_Offline_No_Publication_HeaderText);
                } else {
                    errorMessage.setText(R.string.webview_error);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.continue_page, (dialog, which) -> {
                    handler.proceed();
                });
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    handler.cancel();
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if(useHeaders && sendsHeadersTo(url)){
                    return getNewResponse(url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // On Lollipop and later, only GET requests to the page's scheme and host are
                // refetched. For other methods null is returned, which lets the WebView load them
                // itself without the extra headers.
                if (useHeaders && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && sendsHeadersTo(request.getUrl().toString())) {
                    return "GET".equalsIgnoreCase(request.getMethod())
                            ? getNewResponse(request.getUrl().toString()) : null;
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });

        // JavaScript follows the argument; every other setting is fixed for every page.
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(shouldEnableJavaScript);
        webSettings.setDomStorageEnabled(true);

        // Make sure that the view fits on the screen
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched from the network rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheEnabled(true);
        // 5 * 1024 * 1024 is 5,242,880 bytes, the cap for the application cache.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // Web databases are kept in a localstorage folder under the app's private files directory.
        webSettings.setDatabasePath(webView.getContext().getFilesDir() + "/localstorage");
        webSettings.setPluginState( WebSettings.PluginState.ON );
    }

    public void openPage(String url){
        // The trimmed address is parsed before loading, so pageUri is ready when the first request
        // reaches the interceptors. loadUrl itself gets the string as passed.
        pageUri = Uri.parse(url.trim());
        mProgressDialog.show();
        webView.loadUrl(url);
        Bugsnag.leaveBreadcrumb("Opened WebView - URL: " + url);
    }

    private void setErrorVisibility(boolean visible){
        // The error panel and the WebView are never shown together: showing one hides the other
        // with GONE.
        if(visible){
            errorWrapper.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            errorWrapper.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps back in the WebView's history when possible and returns true to say the press was
     * handled. On the first page it returns false, so the caller can handle the press.
     */
    public boolean backPressed() {
        if(webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return false;
    }


    /**
     * Matches on host and scheme only, both ignoring case; path and port are not compared. For
     * example, with a page on https and host A, a request over https to host A returns true, while
     * http to host A or https to host B returns false. A null page host, request host or scheme
     * gives false.
     */
    private boolean sendsHeadersTo(String url) {
        if (pageUri == null || pageUri.getHost() == null || url == null) {
            return false;
        }
        Uri requestUri = Uri.parse(url.trim());
        return requestUri.getHost() != null
                && requestUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && requestUri.getScheme() != null
                && requestUri.getScheme().equalsIgnoreCase(pageUri.getScheme());
    }

    /**
     * Called from the interceptors, which the WebView runs off the main thread, so the blocking
     * execute call does not stall the UI. Builds a GET carrying the app id and device id headers,
     * the device language and, when a user is logged in, the account token and id.
     */
    private WebResourceResponse getNewResponse(String url) {

        try {
            OkHttpClient httpClient = new OkHttpClient();
            StaticAppConfig staticAppConfig = StateManager.getInstance().getStaticAppConfig();
            Request.Builder builder = new Request.Builder()
                    .url(url.trim())
                    .addHeader("X-NAPP-APP-ID", staticAppConfig.getX_NAPP_APP_ID())
                    .addHeader("X-NAPP-DEVICE-ID",
                            AnalyticsManager.getInstance().getDefaultUserId());

            String lang = Locale.getDefault().getLanguage();
            // An empty language falls back to "en".
            builder.addHeader("Accept-Language", lang == null || lang.isEmpty() ? "en" : lang);

            if(UserManager.getInstance().isUserLoggedIn()){
                builder.addHeader("X-NAPP-API-KEY",
                        UserManager.getInstance().getCurrentAccountToken());
                builder.addHeader("X-NAPP-ACCOUNT",
                        UserManager.getInstance().getCurrentAccountId());
            }

            Response response = httpClient.newCall(builder.build()).execute();

            // The content type is split into a MIME type and a charset for the WebView. For
            // "text/html; charset=utf-8" that gives "text/html" and "UTF-8", and a missing type
            // gives null for both. Only these two values and the body stream are passed on.
            MediaType contentType = response.body().contentType();
            return new WebResourceResponse(
                    contentType == null ? null : contentType.type() + "/" + contentType.subtype(),
                    contentType == null || contentType.charset() == null ? null : contentType.charset().name(),
                    response.body().byteStream()
            );
        } catch (Exception e) {
            // Any failure, such as an absent config or a network error, returns null, so the
            // WebView falls back to loading the request itself without the extra headers.
            return null;
        }
    }

}
