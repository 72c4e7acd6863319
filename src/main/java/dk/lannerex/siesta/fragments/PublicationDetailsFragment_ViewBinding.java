/*
 * Connects an inflated details layout to a PublicationDetailsFragment. The constructor looks up
 * each required view, stores it in the fragment's fields, and routes clicks on the action,
 * favorite and share views to actionClicked, favoriteClicked and shareClicked. unbind undoes both
 * steps and may be called only once per binding. The binding keeps its own references to the three
 * clickable views, so it can still remove their listeners after the fragment's fields have been
 * set to null.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class PublicationDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null then marks the bindings as
     * already cleared.
     */
    private PublicationDetailsFragment target;

    /**
     * Holds the action view so unbind can detach its click listener; the two fields below do the
     * same for the favorite and share views.
     */
    private View view2131296270;

    private View view2131296509;

    private View view2131296923;

    /**
     * Every lookup here is required: a missing view, or one of the wrong type, makes the
     * ButterKnife Utils call throw, and the quoted description names the field and method in that
     * error.
     */
    @UiThread
    public PublicationDetailsFragment_ViewBinding(final PublicationDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.publicationCoverImage = Utils.findRequiredViewAsType(source, R.id.publicationCoverImage, "field 'publicationCoverImage'", ImageView.class);
        // The same view is both a field and a click source, so it is found once and then cast
        // rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton' and method 'actionClicked'");
        target.actionButton = Utils.castView(view, R.id.actionButton, "field 'actionButton'", Button.class);
        view2131296270 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap does not run actionClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.favoriteButton, "field 'favoriteButton' and method 'favoriteClicked'");
        target.favoriteButton = Utils.castView(view, R.id.favoriteButton, "field 'favoriteButton'", Button.class);
        view2131296509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favoriteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'shareClicked'");
        // The share view is stored without a cast, since the field accepts a plain View.
        target.shareButton = view;
        view2131296923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClicked();
            }
        });
        target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
        target.shareTextView = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareTextView'", TextView.class);
        target.publicationTitle = Utils.findRequiredViewAsType(source, R.id.publicationTitleTextView, "field 'publicationTitle'", TextView.class);
        target.publicationDate = Utils.findRequiredViewAsType(source, R.id.publicationDateTextView, "field 'publicationDate'", TextView.class);
        target.publicationSynopsis = Utils.findRequiredViewAsType(source, R.id.publicationSynopsisTextView, "field 'publicationSynopsis'", TextView.class);
        target.newDownloadInfo = Utils.findRequiredViewAsType(source, R.id.newDownload, "field 'newDownloadInfo'", TextView.class);
        target.blurredBackground = Utils.findRequiredViewAsType(source, R.id.blurred_background, "field 'blurredBackground'", ImageView.class);
        target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressBar, "field 'downloadProgressBar'", ProgressBar.class);
    }

    /**
     * Clearing this.target before anything else means a second call finds null and throws, instead
     * of nulling the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        PublicationDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicationCoverImage = null;
        target.actionButton = null;
        target.favoriteButton = null;
        target.shareButton = null;
        target.shareImage = null;
        target.shareTextView = null;
        target.publicationTitle = null;
        target.publicationDate = null;
        target.publicationSynopsis = null;
        target.newDownloadInfo = null;
        target.blurredBackground = null;
        target.downloadProgressBar = null;

        // Each anonymous listener captured the fragment, so leaving the listeners on the views
        // would keep the fragment reachable from its layout.
        view2131296270.setOnClickListener(null);
        view2131296270 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
        view2131296923.setOnClickListener(null);
        view2131296923 = null;
    }
}
