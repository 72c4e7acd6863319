/*
 * Describes a clickable page rectangle, the url it points to, the annotation built for it and
 * per-link state such as the autoplay flag and a lazily created Bundle. The rectangle is kept as a
 * fixed base copy and a working copy that callers may transform and later reset. Subclasses
 * override acceptVisitor to pick their visitor callback.
 */
package dk.lannerex.pdf.linkinfo;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import dk.lannerex.pdf.annotation.BaseAnnotation;
import dk.lannerex.pdf.utils.SystemHelper;

public class LinkInfo {
    private final String TAG = "LinkInfo";
    public String baseUrl;
    public String url;
    protected final long id;
    /**
     * Never changed after construction; hasTransformApplied compares against it and resetTransform
     * copies from it.
     */
    private final RectF baseRect;
    /**
     * The reference is final but its coordinates may be changed; getTransformedRect returns this
     * same object.
     */
    public final RectF rect;
    private boolean autoPlayActivated;
    private BaseAnnotation annotation;
    private Bundle savedInstanceState;

    public LinkInfo(final float x1, final float y1, final float x2, final float y2) {
        this.id = SystemHelper.generateUniqueId();
        baseRect = new RectF(x1, y1, x2, y2);
        rect = new RectF(x1, y1, x2, y2);
        autoPlayActivated = false;
    }

    public long getId() {
        return id;
    }

    public boolean isExternal() {
        // Anything outside external storage is treated as external content
        return !url.startsWith(Environment.getExternalStorageDirectory().getPath());
    }

    public boolean hasVideoData() {
        // Only the parsed path is tested, so a query or fragment after the file name does not hide
        // the extension.
        String file = Uri.parse(url).getPath();
        return (file != null
                && (file.endsWith("mp4")
                || file.endsWith("3gp")
                || file.endsWith("ts")
                || file.endsWith(".mkv")));
    }

    public boolean isImageFormat() {
        String file = Uri.parse(url).getPath();
        return (file != null
                && (file.endsWith("jpg")
                || file.endsWith("png")
                || file.endsWith("bmp")));
    }

    public void acceptVisitor(final LinkInfoVisitor visitor) {
    }


    public void addAnnotation(final BaseAnnotation annotation) {
        this.annotation = annotation;
    }

    public BaseAnnotation getAnnotation() {
        return annotation;
    }



    public void openAnnotation() {
        annotation.open();
    }

    public void onAutoplay() {
        autoPlayActivated = true;
    }

    public boolean wasAutoplayActivated() {
        return autoPlayActivated;
    }

    /**
     * Creates the Bundle on the first call and returns that same one afterwards.
     */
    public Bundle getInstanceDataStorage() {
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        return savedInstanceState;
    }


    public RectF getTransformedRect() {
        return rect;
    }

    public boolean hasTransformApplied() {
        return !rect.equals(baseRect);
    }

    public void resetTransform() {
        rect.set(baseRect);
    }


    public boolean isAutoPlay() {
        return false;
    }

}
