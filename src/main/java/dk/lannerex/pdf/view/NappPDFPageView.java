/*
 * Draws one adapter item of the reader: the page image as child 0, then one MediaHolder child for
 * each external link. setPage fills the view, and both blank and setPage clear the old content
 * first. onMeasure derives the fit scale and centring offsets, and onLayout, dispatchDraw and
 * onTap all reuse them to map page units to view pixels. NappPDFReaderView calls onPageSettled and
 * onPageUnsettled when the page becomes, or stops being, the shown one, and they are passed on to
 * every MediaHolder.
 */
package dk.lannerex.pdf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dk.lannerex.bitmap.utils.ImageFetcher;
import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.PDFCore;
import dk.lannerex.pdf.linkinfo.LinkInfo;
import dk.lannerex.pdf.linkinfo.LinkInfoExternal;
import dk.lannerex.pdf.linkinfo.LinkInfoVisitor;
import dk.lannerex.pdf.media.MediaHolder;

/**
 * One displayed page (or spread), fitted and centred: its image from the page ImageFetcher, a
 * MediaHolder over each external link, and any search highlights.
 */
public class NappPDFPageView extends ViewGroup {
    private final PDFCore mCore;
    private final Point mParentSize;
    private final NappPDFReaderView.AnnotationHelper mAnnotationHelper;
    private final ImageView mEntire;
    private final Paint mSearchPaint = new Paint();
    /**
     * -1 means no page has been assigned yet.
     */
    private int mPage = -1;
    /**
     * Page size in page units. Null while unknown, which makes onMeasure give the image zero size
     * and makes onTap ignore taps.
     */
    private PointF mSize;
    private LinkInfo[] mLinks = new LinkInfo[0];
    /**
     * Boxes in the same page units as mSize; null draws nothing.
     */
    private RectF[] mSearchBoxes;
    /**
     * Scale and offsets are set in onMeasure and keep their old values while mSize is null.
     */
    private float mScale = 1f;
    private float mOffsetX, mOffsetY;

    public NappPDFPageView(Context context, PDFCore core, Point parentSize, NappPDFReaderView.AnnotationHelper annotationHelper) {
        super(context);
        mCore = core;
        mParentSize = parentSize;
        mAnnotationHelper = annotationHelper;
        setBackgroundColor(NappApplication.getBackgroundColor());
        mEntire = new ImageView(context);
        // FIT_XY does not distort the page because onMeasure gives the image exactly the page's
        // aspect ratio.
        mEntire.setScaleType(ImageView.ScaleType.FIT_XY);
        mEntire.setBackgroundColor(Color.WHITE);
        addView(mEntire);
        mSearchPaint.setColor(NappApplication.getPrimaryColor());
        // An alpha of 0x60 leaves the highlight translucent, so the page image stays visible under
        // it.
        mSearchPaint.setAlpha(0x60);
    }

    public int getPage() {
        return mPage;
    }

    /** Shows page as an empty sheet while its size is unknown. */
    public void blank(int page) {
        clear();
        mPage = page;
        mSize = null;
        requestLayout();
    }

    public void setPage(int page, PointF size, ImageFetcher fetcher, PDFCore core) {
        clear();
        mPage = page;
        mSize = size;
        // The cache key combines the publication, the pages-per-view mode and the page, so
        // single-page and two-page renders of the same index are cached apart.
        fetcher.loadImage(NappApplication.getPublicationRemoteId() + "_page" + core.getDisplayPages() + "_|" + page, mEntire);
        mLinks = core.getPageLinks(page);
        for (LinkInfo link : mLinks) {
            if (link instanceof LinkInfoExternal) {
                // Added after the image, so child 0 is always the image and every later child is a
                // MediaHolder, which the loops starting at index 1 rely on.
                addView(new MediaHolder(getContext(), (LinkInfoExternal) link, core.getFileDirectory()));
            }
        }
        requestLayout();
    }

    private void clear() {
        // Cancels any pending load, so a late image of the previous page cannot land in this view.
        ImageFetcher.cancelWork(mEntire);
        mEntire.setImageDrawable(null);
        // Keeps child 0, the image, and drops every link view; when only the image is present this
        // removes nothing.
        removeViews(1, getChildCount() - 1);
        // Links are emptied so taps on a blank page match no old link.
        mLinks = new LinkInfo[0];
    }

    public void setSearchBoxes(RectF[] boxes) {
        mSearchBoxes = boxes;
        invalidate();
    }

    public void onPageSettled() {
        for (int i = 1; i < getChildCount(); i++) {
            ((MediaHolder) getChildAt(i)).onPageSettled();
        }
    }

    public void onPageUnsettled() {
        for (int i = 1; i < getChildCount(); i++) {
            ((MediaHolder) getChildAt(i)).onPageUnsettled();
        }
    }

    /**
     * Follows the link under (x, y) with visitor; elsewhere hands the point, in the physical
     * page's points, to the annotation helper.
     */
    public boolean onTap(float x, float y, LinkInfoVisitor visitor) {
        if (mSize == null) {
            return false;
        }
        // Undoes the fit: with scale 0.5 and an offset of 40, a tap at x 140 becomes page x 200.
        float px = (x - mOffsetX) / mScale;
        float py = (y - mOffsetY) / mScale;
        for (LinkInfo link : mLinks) {
            if (link.getTransformedRect().contains(px, py)) {
                link.acceptVisitor(visitor);
                return true;
            }
        }
        // In two-page mode, a tap right of the left page's width on any spread but the first
        // belongs to the right page. The page index then moves to the next page and x is shifted
        // into that page's own points. A last page with no partner stays as it is.
        int page = mCore.getPageIndex(mPage);
        float leftWidth = mCore.getSinglePageSize(page).x;
        if (mCore.getDisplayPages() == 2 && page != 0 && px > leftWidth && page + 1 < mCore.getPDFPageCount()) {
            page++;
            px -= leftWidth;
        }
        return mAnnotationHelper.onTap(page, px, py);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED sizes fall back to the parent size given at construction.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? mParentSize.x : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? mParentSize.y : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mSize == null) {
            // With no size yet, the image is measured 0 by 0, so only the background shows.
            mEntire.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            return;
        }
        // Fits the whole page: a 1080x1920 view and a 600x800 page give min(1.8, 2.4) = 1.8, so
        // the page is drawn at 1080x1440 with offsets 0 and 240.
        mScale = Math.min(width / mSize.x, height / mSize.y);
        mOffsetX = (width - mSize.x * mScale) / 2;
        mOffsetY = (height - mSize.y * mScale) / 2;
        mEntire.measure(exactly(mSize.x * mScale), exactly(mSize.y * mScale));
        for (int i = 1; i < getChildCount(); i++) {
            RectF rect = ((MediaHolder) getChildAt(i)).getLinkInfo().getTransformedRect();
            // Each link view is given its link rectangle scaled, so it covers exactly the link's
            // area on the image.
            getChildAt(i).measure(exactly(rect.width() * mScale), exactly(rect.height() * mScale));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Offsets are rounded the same way here and in the link loop, so the image and the link
        // views line up.
        mEntire.layout(Math.round(mOffsetX), Math.round(mOffsetY),
                Math.round(mOffsetX) + mEntire.getMeasuredWidth(), Math.round(mOffsetY) + mEntire.getMeasuredHeight());
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RectF rect = ((MediaHolder) child).getLinkInfo().getTransformedRect();
            int left = Math.round(mOffsetX + rect.left * mScale);
            int top = Math.round(mOffsetY + rect.top * mScale);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the highlights lie over the page image; skipped while the
        // size, and with it the scale, is unknown.
        if (mSearchBoxes != null && mSize != null) {
            for (RectF box : mSearchBoxes) {
                canvas.drawRect(mOffsetX + box.left * mScale, mOffsetY + box.top * mScale,
                        mOffsetX + box.right * mScale, mOffsetY + box.bottom * mScale, mSearchPaint);
            }
        }
    }

    /**
     * Rounds to whole pixels, so 1440.4 becomes 1440.
     */
    private static int exactly(float size) {
        return MeasureSpec.makeMeasureSpec(Math.round(size), MeasureSpec.EXACTLY);
    }
}
