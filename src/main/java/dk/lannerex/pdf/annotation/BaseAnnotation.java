/*
 * Base for annotations placed on a PDF page, each tied to a MediaHolder that supplies the link
 * info and hosts its views. Every instance registers a local broadcast receiver at construction
 * that calls the subclass's resizeDialog whenever a "resizeDialogs" broadcast is sent. That
 * receiver stays registered until unregisterBroadcast is called. open chooses the modal or inline
 * presentation from isModal, then broadcasts a didTapOnAnnotation event and reports the link to
 * analytics. The page-lifecycle and view-attachment callbacks are empty hooks for subclasses to
 * override.
 */
package dk.lannerex.pdf.annotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.analytics.AnalyticsManagerClient;
import dk.lannerex.pdf.media.MediaHolder;
import dk.lannerex.pdf.utils.SystemHelper;

public abstract class BaseAnnotation {
    protected int modalWidth;
    protected int modalHeight;
    protected boolean isModal = false;
    protected boolean isLoaded = false;
    protected MediaHolder mediaHolder;
    protected Context context;

    private BroadcastReceiver mReceiver;

    /**
     * Stores the requested modal size, which subclasses read when they size their dialogs.
     */
    public BaseAnnotation(Context context, MediaHolder mediaHolder, boolean isModal, int mHeight, int mWidth) {
        this.mediaHolder = mediaHolder;
        this.context = context;
        this.isModal = isModal;
        this.modalHeight = mHeight;
        this.modalWidth = mWidth;
        setupBroadcastManager();
    }

    /**
     * Leaves isModal false and the modal size at zero, so open takes the inline path unless a
     * subclass changes isModal.
     */
    public BaseAnnotation(Context c, MediaHolder mediaHolder) {
        this.mediaHolder = mediaHolder;
        this.context = c;
        setupBroadcastManager();
    }

    private void setupBroadcastManager() {
        // Each instance gets its own receiver, so one annotation can be unregistered without
        // affecting the others.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resizeDialog();
            }
        };

        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver,
                new IntentFilter("resizeDialogs"));
    }

    /**
     * Default open flow for Annotations
     */
    public void open() {
        // Subclasses supply both presentations; this method only decides which one runs.
        if (isModal) {
            openModal();
        } else {
            openInline();
        }

        // callback
        SystemHelper.sendEventBroadcast(context, "didTapOnAnnotation", mediaHolder.getLinkInfo().url);

        // analytics
        if (mediaHolder.getLinkInfo().url != null) {
            // Only a non-null url is recorded as a breadcrumb and a clickLink analytics event; the
            // tap broadcast above is sent in every case.
            NappApplication.leaveBreadcrumb("Link clicked: " + mediaHolder.getLinkInfo().url + ", Annotation instance: " + this.getClass().getSimpleName());
            AnalyticsManagerClient.getInstance().onLinkClicked(mediaHolder.getLinkInfo().url);
        }
    }

    /**
     * Default content autoplay behaviour
     */
    public void onAutoplay() {
        // Autoplay reuses the full tap flow, so it also fires the tap broadcast and the link
        // analytics.
        open();
    }

    /**
     * Callback for when the View is attached
     */
    public void onViewAttached() {

    }

    /**
     * Callback for when the View is detached
     */
    public void onViewDetached() {

    }

    /**
     * Opens the annotation inline on the page
     */
    public abstract void openInline();

    /**
     * Opens the annotation in a modal
     */
    public abstract void openModal();

    /**
     * Resizes the modal
     */
    public abstract void resizeDialog();

    /**
     * Callback for page settled
     */
    public void onPageSettled() {
    }

    /**
     * Callback for page unsettled
     */
    public void onPageUnsettled() {
    }


    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isModal() {
        return isModal;
    }

    /**
     * Treats the argument as a dp value and returns the pixel count for the current display
     * density, truncated toward zero; for example, 100 at density 2.0 gives 200.
     */
    protected int pixelToDpi(int pixels) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                pixels,
                r.getDisplayMetrics());
    }

    /**
     * Until this runs, LocalBroadcastManager keeps the receiver, and through it this annotation,
     * referenced.
     */
    protected void unregisterBroadcast() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
    }

}
