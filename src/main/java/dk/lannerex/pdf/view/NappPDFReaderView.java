/*
 * Shows exactly one child at a time, the page view for mCurrent, and swaps it in onLayout when the
 * index changes. setDisplayedViewIndex only records the index and asks for a layout. onLayout then
 * gets the view from the adapter, reusing the old one, applies the search boxes, fits the view to
 * the full bounds and settles it. onTouchEvent reads each gesture as a whole: a long, mostly
 * horizontal move turns the page, and a short one is a tap that goes to the page view with
 * mLinkVisitor and from there to AnnotationHelper.
 */
package dk.lannerex.pdf.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.shockwave.pdfium.PdfAnnotation;

import dk.lannerex.pdf.PDFCore;
import dk.lannerex.pdf.linkinfo.LinkInfoExternal;
import dk.lannerex.pdf.linkinfo.LinkInfoInternal;
import dk.lannerex.pdf.linkinfo.LinkInfoRemote;
import dk.lannerex.pdf.linkinfo.LinkInfoVisitor;
import dk.lannerex.pdf.media.RichMediaExtractionAsyncTask;

/**
 * Shows one adapter view at a time: a page, or in two-page mode a spread. A horizontal swipe
 * moves to the next or previous view; a tap follows the link under it.
 */
public class NappPDFReaderView extends AdapterView<Adapter> {

    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    public final AnnotationHelper annotationHelper;
    private final PDFCore mCore;
    private final int mTouchSlop;
    private Adapter mAdapter;
    private OnPageChangeListener mListener;
    private View mPageView;
    /**
     * mCurrent is the index asked for and mShown the index whose view is in place; onLayout swaps
     * views while the two differ.
     */
    private int mCurrent = -1;
    private int mShown = -1;
    private float mDownX, mDownY;
    /**
     * The search boxes belong to this view index only, and onLayout drops them once another index
     * is shown.
     */
    private int mSearchIndex = -1;
    private RectF[] mSearchBoxes;

    private final LinkInfoVisitor mLinkVisitor = new LinkInfoVisitor() {
        @Override
        public void visitInternal(LinkInfoInternal link) {
            // An internal link jumps to the view that holds its target page, clamped by
            // setDisplayedViewIndex.
            setDisplayedViewIndex(viewIndexOfPage(link.pageNumber));
        }

        @Override
        public void visitExternal(LinkInfoExternal link) {
            // Only links that have an annotation do anything here.
            if (link.getAnnotation() != null) {
                link.openAnnotation();
            }
        }

        @Override
        public void visitRemote(LinkInfoRemote link) {
        }
    };

    public NappPDFReaderView(Context context, PDFCore core) {
        super(context);
        mCore = core;
        annotationHelper = new AnnotationHelper(context, core);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // A new adapter drops the shown view and resets mShown, so the next layout builds a fresh
        // view; mCurrent is kept.
        removeAllViewsInLayout();
        mPageView = null;
        mShown = -1;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mPageView;
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    public int getDisplayedViewIndex() {
        return mCurrent;
    }

    /** Shows view index (clamped to the adapter's range) and reports a change to the listener. */
    public void setDisplayedViewIndex(int index) {
        // Clamps the index: with 10 views, 12 becomes 9 and -1 becomes 0.
        index = Math.max(0, Math.min(index, mAdapter.getCount() - 1));
        // An unchanged index is ignored, so the listener hears only real changes.
        if (index == mCurrent) {
            return;
        }
        // The page being left is told before the index moves.
        if (mPageView instanceof NappPDFPageView) {
            ((NappPDFPageView) mPageView).onPageUnsettled();
        }
        mCurrent = index;
        requestLayout();
        if (mListener != null) {
            mListener.onPageChanged(index);
        }
    }

    /** The view that shows physical page (zero-based): the page itself, or its spread 0 | 1-2 | 3-4 ... */
    public int viewIndexOfPage(int page) {
        // Spreads: page 0 is view 0, pages 1 and 2 are view 1, pages 3 and 4 are view 2; for page
        // 4, (4+1)/2 = 2.
        return mCore.getDisplayPages() == 2 ? (page + 1) / 2 : page;
    }

    /** Highlights boxes (in the view's page space) on view index until another page is shown. */
    public void setSearchBoxes(int index, RectF[] boxes) {
        mSearchIndex = index;
        mSearchBoxes = boxes;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Nothing can be shown until there is an adapter and an index.
        if (mAdapter == null || mCurrent < 0) {
            return;
        }
        boolean settle = false;
        if (mShown != mCurrent || mPageView == null) {
            View old = mPageView;
            if (old != null) {
                removeViewInLayout(old);
            }
            // The old view is passed as convertView, so the adapter can refill it instead of
            // building a new one.
            mPageView = mAdapter.getView(mCurrent, old, this);
            addViewInLayout(mPageView, 0, generateDefaultLayoutParams(), true);
            mShown = mCurrent;
            settle = true;
        }
        if (mSearchIndex != mCurrent) {
            mSearchBoxes = null;
        }
        // The adapter must return NappPDFPageView instances, because this cast relies on it.
        final NappPDFPageView pageView = (NappPDFPageView) mPageView;
        pageView.setSearchBoxes(mSearchBoxes);
        // The page view always fills this whole view and fits the page inside itself.
        pageView.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        pageView.layout(0, 0, right - left, bottom - top);
        // A blank page (its size still coming) has no link views yet; the adapter settles it once they are added.
        if (settle && pageView.getChildCount() > 1) {
            // Posted so that settling runs after this layout pass, once the link views have been
            // laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    pageView.onPageSettled();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // A page turn needs a horizontal move longer than a fifth of the width and longer
                // than the vertical move: on a 1080 px view, more than 216 px. A left swipe (dx <
                // 0) goes forward. A move under the touch slop in both directions is a tap, passed
                // on in the page view's own coordinates; moves between the slop and a fifth of the
                // width do nothing.
                if (Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(dy)) {
                    setDisplayedViewIndex(mCurrent + (dx < 0 ? 1 : -1));
                } else if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop && mPageView != null) {
                    ((NappPDFPageView) mPageView).onTap(event.getX() - mPageView.getLeft(),
                            event.getY() - mPageView.getTop(), mLinkVisitor);
                }
                break;
        }
        // Always true, so this view receives the whole gesture after ACTION_DOWN.
        return true;
    }

    /**
     * Plays the rich media (video) annotation under a tap that hit no link, after extracting it
     * from the document.
     */
    public static class AnnotationHelper {
        private final Context mContext;
        private final PDFCore mCore;
        /**
         * Set while an extraction runs, so a second tap cannot start another; the finish callback
         * clears it.
         */
        private boolean mExtracting;

        AnnotationHelper(Context context, PDFCore core) {
            mContext = context;
            mCore = core;
        }

        /** page is physical, x and y in its points; true when an annotation was found. */
        public boolean onTap(int page, float x, float y) {
            // The core finds the annotation at the point; null means there is none.
            PdfAnnotation annotation = mCore.annotationClick(page, x, y);
            // During an extraction a hit still returns true, so the tap counts as handled but
            // starts nothing new.
            if (annotation == null || mExtracting) {
                return annotation != null;
            }
            mExtracting = true;
            ProgressDialog progress = new ProgressDialog(mContext);
            progress.setIndeterminate(true);
            new RichMediaExtractionAsyncTask(mContext, mCore.getAnnotationManager(), progress,
                    new RichMediaExtractionAsyncTask.OnExtractorFinish() {
                        @Override
                        public void onFinish() {
                            mExtracting = false;
                        }
                    }).execute(annotation);
            return true;
        }
    }
}
