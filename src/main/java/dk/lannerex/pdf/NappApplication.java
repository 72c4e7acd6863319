/*
 * Holds viewer state for the whole process in static fields: the context, the two image cache
 * settings, screen size, colours, page mode, publication id, the open PDFCore and an optional
 * client listener. init must run first, because it stores the context that refreshScreenDimens and
 * getStringFromResource dereference, then builds both cache settings and measures the screen.
 * Other classes read and write the rest through static getters and setters, so values last across
 * activities and documents until they are overwritten.
 */
package dk.lannerex.pdf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import dk.lannerex.bitmap.utils.ImageCache;
import dk.lannerex.pdf.interfaces.ClientAppCallbackListener;

public class NappApplication extends Application {
    public static final String PDF_OPENED = "didShowController";
    public static final String PDF_CLOSED = "didCloseController";
    public static final String SHOW_GUI = "willShowHUD";
    public static final String HIDE_GUI = "willHideHUD";
    public static final String PAGE_CHANGE = "didShowPage";
    public static final String TAPPED_ANNOTATION = "didTapOnAnnotation";

    private static final String IMAGE_PAGES_CACHE_DIR = "pages";
    private static final String IMAGE_THUMBS_CACHE_DIR = "thumbs";
    /**
     * Only mScreenHeight has an explicit initializer, but both int fields start at 0 and stay
     * there until refreshScreenDimens runs.
     */
    public static int mScreenWidth, mScreenHeight = 0;
    /**
     * Holds the context exactly as init received it, while mContext holds that context's
     * application context; string lookups and the window service go through this one.
     */
    private static Context applicationContext = null;

    private static Context mContext;
    private static ImageCache.ImageCacheParams pageCacheParams;
    private static ImageCache.ImageCacheParams thumbsCacheParams;
    /**
     * Layout is single-page until setPageMode changes it.
     */
    private static PageMode sPageMode = PageMode.FORCE_SINGLE;
    private static PDFCore mCore = null;

    private static int mBackgroundColor = Color.parseColor("#535353");
    private static int mPrimaryColor = Color.parseColor("#242424");
    private static String mPublicationRemoteId;

    private static ClientAppCallbackListener mClientAppCallbackListener;

    public static void init(Context app) {
        applicationContext = app;
        mContext = applicationContext.getApplicationContext();

        pageCacheParams = new ImageCache.ImageCacheParams(mContext,
                IMAGE_PAGES_CACHE_DIR);
        // Page images use full compression quality and a memory cache share of 10%, against 50%
        // for thumbnails.
        pageCacheParams.compressQuality = 100;
        pageCacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of mem class

        thumbsCacheParams = new ImageCache.ImageCacheParams(mContext,
                IMAGE_THUMBS_CACHE_DIR);

        thumbsCacheParams.setMemCacheSizePercent(0.5f);

        // Runs last because it reads applicationContext, which is set at the top of init.
        refreshScreenDimens();
    }

    public static void setAppCallbackListener(ClientAppCallbackListener listener) {
        mClientAppCallbackListener = listener;
    }

    public static void refreshScreenDimens() {
        Point size = new Point();

        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize reports the whole display including system decorations, so the stored size
        // can exceed the usable window.
        wm.getDefaultDisplay().getRealSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    public static String getStringFromResource(int resourceId) {
        return applicationContext.getResources().getString(resourceId);
    }

    public static Context getContext() {
        return mContext;
    }

    @Nullable
    public static ClientAppCallbackListener getClientAppCallbackListener() {
        return mClientAppCallbackListener;
    }

    public static void leaveBreadcrumb(String message){
        // Breadcrumbs are dropped silently while no listener is set.
        if(mClientAppCallbackListener != null) {
            mClientAppCallbackListener.onLeaveBreadcrumb(message);
        }
    }

    /**
     * NappPDFLauncher.launchViewer stores the opened document here before starting the viewer,
     * which is null when opening failed or was skipped.
     */
    public static void setCore(PDFCore core) {
        mCore = core;
    }

    public static PDFCore getCore() {
        return mCore;
    }

    public static boolean hasCore() {
        return mCore != null;
    }

    public static ImageCache.ImageCacheParams getPageCacheParams() {
        return pageCacheParams;
    }

    public static ImageCache.ImageCacheParams getThumbsCacheParams() {
        return thumbsCacheParams;
    }

    //COLORS

    public static void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public static int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Builds a new drawable on each call, so callers never share one instance.
     */
    public static Drawable getBackgroundDrawable() {
        return new ColorDrawable(getBackgroundColor());
    }

    public static void setPrimaryColor(int color) {
        mPrimaryColor = color;
    }

    public static int getPrimaryColor() {
        return mPrimaryColor;
    }

    public static void setPublicationRemoteId(String publicationRemoteId) {
        mPublicationRemoteId = publicationRemoteId;
    }

    public static String getPublicationRemoteId() {
        return mPublicationRemoteId;
    }

    public static Drawable getPrimaryColorDrawable() {

        return new ColorDrawable(getPrimaryColor());
    }

    public static int getPrimaryDarkenedColor() {
        return darkenColor(mPrimaryColor, 15);
    }

    /**
     * Scales each RGB channel by 1 minus percent/100 and truncates: at 15 percent the factor is
     * 0.85, so 200 becomes 170 and 255 becomes 216. Alpha is lost because Color.rgb returns an
     * opaque colour.
     */
    public static int darkenColor(int color, float percent) {
        float wk = 1 - (percent / 100f);

        int red = (int) (Color.red(color) * wk);
        int green = (int) (Color.green(color) * wk);
        int blue = (int) (Color.blue(color) * wk);

        return Color.rgb(red, green, blue);
    }

    public static PageMode getPageMode() {
        return sPageMode;
    }

    public static void setPageMode(PageMode pageMode) {
        NappApplication.sPageMode = pageMode;
    }

    public enum PageMode {
        AUTO, FORCE_SINGLE, FORCE_DUAL
    }
}
