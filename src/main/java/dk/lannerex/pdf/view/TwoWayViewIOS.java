/*
 * Shows a horizontal strip of page thumbnails with a draggable indicator image laid over it, and
 * turns touches on the strip into navigation in the document view. When every page fits, one
 * thumbnail per page is built and touches are hit-tested against them; otherwise a fixed number of
 * thumbnails sample the document evenly, and x maps proportionally to a page. Dragging updates the
 * page label at once, but navigation waits until the page has stayed the same for 100 ms.
 * initValues must run before populateThumbbar, because it sets the sizes, pageCount and
 * maxThumbCount.
 */
package dk.lannerex.pdf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dk.lannerex.bitmap.utils.ImageFetcher;
import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.NappPDFActivity;
import dk.lannerex.pdf.PDFCore;
import dk.lannerex.pdfviewer.R;

import java.util.Timer;
import java.util.TimerTask;

public class TwoWayViewIOS extends RelativeLayout
{
    private LinearLayout    thumbContainer;
    private final RelativeLayout wrapper;
    private ImageView       scrollImageIndicator;
    private ImageView[]     thumbnails;
    /**
     * maxThumbCount is how many thumbnails, each with its side margins, fit across the screen;
     * comparing it with pageCount picks the static or the dynamic bar.
     */
    private int             pageCount, thumbHeight, thumbWidth, thumbHorizontalMargin, maxThumbCount, barHeight;
    private int             scrollIndicatorWidth, barHorizontalPadding, indicatorPageIndex;
    private PDFCore         mCore;
    /**
     * True from ACTION_DOWN until ACTION_UP, so page updates from outside do not move the
     * indicator while it is under the finger.
     */
    private boolean         thumbbarPressed;
    private ImageFetcher    mImageFetcher;
    private NappPDFReaderView mDocView;
    /**
     * Replaced rather than reused after each cancel, because a cancelled java.util.Timer rejects
     * new tasks.
     */
    private Timer           timeout = new Timer();

    @SuppressLint("ClickableViewAccessibility")
    public TwoWayViewIOS(final Context context, final PDFCore core, ImageFetcher imageFetcher, NappPDFReaderView docView)
    {
        super(context);
        mCore = core;
        mImageFetcher = imageFetcher;
        mDocView = docView;
        indicatorPageIndex = docView.getDisplayedViewIndex();

        View v = inflate(context, R.layout.two_way_view_ios, this);

        thumbContainer = (LinearLayout) v.findViewById(R.id.thumb_container);

        wrapper = (RelativeLayout)v.findViewById(R.id.two_way_view_wrapper);

        thumbContainer.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                float x = event.getX();

                int targetPageIndex;
                // Static bar: find the thumbnail whose span, widened by its margin on both sides,
                // contains x; that thumbnail's position in the array is the page index.
                if (maxThumbCount >= pageCount)
                {
                    int i = 0;
                    int fallbackIndex = 0;
                    while (i < thumbnails.length)
                    {
                        // calculate page index on x position of click
                        if (x >= thumbnails[i].getX() - thumbHorizontalMargin && x <= thumbnails[i].getX() + thumbWidth + thumbHorizontalMargin)
                            break;
                        // Only the value from the last thumbnail checked survives, so a touch that
                        // misses every span resolves to the last page if it lies at or right of
                        // the final thumbnail's margin edge, and to page 0 otherwise.
                        fallbackIndex = x >= thumbnails[i].getX() - thumbHorizontalMargin ? pageCount - 1 : 0;
                        i++;
                    }
                    targetPageIndex = i < thumbnails.length ? i : fallbackIndex;
                }
                else
                    targetPageIndex = resolvePageByX(x);

                // ACTION_DOWN has no break and falls through, so a press also navigates and moves
                // the indicator, as a drag does.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        thumbbarPressed = true;
                        scrollImageIndicator.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumbbar_scroll_indicator_background));
                    case MotionEvent.ACTION_MOVE:
                        final int pageToLoad = targetPageIndex;
                        final Runnable task = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (mCore.getDisplayPages() == 1)
                                {
                                    mDocView.setDisplayedViewIndex(pageToLoad);
                                }
                                else
                                {
                                    // In two-page mode page 0 stands alone, then pairs 1-2, 3-4 and so on.
                                    mDocView.setDisplayedViewIndex((pageToLoad + 1) / 2);
                                }
                            }
                        };
                        // Debounce: only a change of page restarts the 100 ms timer, so the
                        // document view jumps once the finger rests. The timer runs on its own
                        // thread, which is why the task is posted to the main looper before it
                        // touches views.
                        if (indicatorPageIndex != targetPageIndex)
                        {
                            indicatorPageIndex = targetPageIndex;
                            timeout.cancel();
                            timeout = new Timer();
                            timeout.schedule(new TimerTask()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            new android.os.Handler(Looper.getMainLooper()).post(task);
                                        }
                                    },
                                    100);
                        }
                        // The label uses the same view mapping as the Runnable: in two-page mode
                        // page 4 gives (4 + 1) / 2 = 2, and page 0 gives 0.
                        if (core.getDisplayPages() == 1)
                            ((NappPDFActivity)context).setPageIndexIndicatorLabel(targetPageIndex);
                        else
                            ((NappPDFActivity)context).setPageIndexIndicatorLabel((targetPageIndex + 1) / 2);
                        scrollImageIndicator.setX(x - scrollIndicatorWidth / 2);
                        return true;
                    case MotionEvent.ACTION_UP:
                        thumbbarPressed = false;
                        // Centres the indicator over the thumbnail tagged with the indicated page.
                        // In the dynamic bar no thumbnail may carry that tag, and then the
                        // indicator stays where the finger left it.
                        ImageView indicatedView = getImageViewOfFixedThumbnailWhichIndicatorPointsTo(indicatorPageIndex);
                        if (indicatedView != null)
                            scrollImageIndicator.setX(indicatedView.getX() - (scrollImageIndicator.getWidth() - indicatedView.getWidth()) / 2);
                        // Puts the indicated page's image back into the indicator, using the same
                        // publication-id-and-page key as the bar thumbnails.
                        mImageFetcher.loadImage(NappApplication.getPublicationRemoteId() + "_thumb_|" + indicatorPageIndex, scrollImageIndicator);
                        return true;
                }
                return true;
            }
        });

        initValues();
        populateThumbbar();
    }

    /**
     * Linear search by tag that returns the first match or null. Untagged views are skipped, which
     * matters in the dynamic bar until the posted layout runnables have set the tags.
     */
    private ImageView getImageViewOfFixedThumbnailWhichIndicatorPointsTo(final int pageIndex)
    {
        for (ImageView iv : thumbnails)
        {
            if (iv.getTag() != null && (int) iv.getTag() == pageIndex)
                return iv;
        }
        return null;
    }

    public void setIndicatorPageIfNotInitialized(int pageIndex)
    {
        // Skipped while the bar is pressed, so an outside update cannot fight the drag.
        if (!thumbbarPressed)
        {
            indicatorPageIndex = pageIndex;
            // In two-page mode the incoming index counts views, so it becomes the view's first page.
            if (mCore.getDisplayPages() == 2)
                indicatorPageIndex = mCore.getPageIndex(pageIndex);
            mImageFetcher.loadImage(NappApplication.getPublicationRemoteId() + "_thumb_|" + indicatorPageIndex, scrollImageIndicator);

            if (maxThumbCount < pageCount)
            {
                // Dynamic bar: each page gets screen width over pageCount, less a share of the
                // margin. With width 1000, 50 pages, 10 thumbnails and margin 5 that is 20 - 5 / 5
                // = 19, so page 10 sits 190 px right of the first thumbnail.
                float indicatorX = indicatorPageIndex * (((float)NappApplication.mScreenWidth / pageCount) - (float)thumbHorizontalMargin / ((float)pageCount / (float)maxThumbCount));
                indicatorX += thumbnails[0].getX();
                scrollImageIndicator.setX(indicatorX);
            }
            else
            {
                // Static bar: posted so the thumbnail's x is read after layout; indices past the
                // last thumbnail use the last one.
                thumbContainer.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        scrollImageIndicator.setX(thumbnails[indicatorPageIndex >= thumbnails.length ? thumbnails.length - 1 : indicatorPageIndex].getX() - thumbHorizontalMargin);
                    }
                });
            }
        }
    }

    /**
     * Maps x to a page proportionally: x is measured from the first thumbnail's centre, negative
     * offsets count as 0, and the span runs to the screen width. With the first thumbnail at 20,
     * width 40, screen 1000 and 50 pages, x = 510 gives 470 / 940 = 0.5, so page 25.
     */
    private int resolvePageByX(float x)
    {
        float scaledX = (x - (thumbnails[0].getX() + thumbWidth / 2));
        if (scaledX < 0f)
            scaledX = 0f;
        float binWidth = NappApplication.mScreenWidth - (thumbnails[0].getX() + (float)thumbWidth);
        float pagePercentage = scaledX / binWidth;
        int resolvedPage = (int)(pagePercentage * pageCount);

        // clamp to a valid page index
        if (resolvedPage < 0)
            resolvedPage = 0;
        else if (resolvedPage > pageCount - 1)
            resolvedPage = pageCount - 1;

        return resolvedPage;
    }

    private void initValues()
    {
        // get action bar height
        TypedValue tv = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            barHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        int barVerticalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.page_preview_thumbbar_topbottom_padding);
        barHorizontalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.page_preview_thumbbar_leftright_padding);
        thumbHorizontalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.page_preview_thumb_leftright_margin);
        thumbHeight = barHeight - barVerticalPadding * 1;
        PointF thumbSize = mCore.getSinglePageSize(0);
        // Thumbnail width follows the first page's aspect ratio: a 500 x 1000 page gives ratio 2,
        // so a 48 px high thumbnail is 24 px wide. Every thumbnail uses this size, even if later
        // pages differ.
        float imageRatio = thumbSize.y / thumbSize.x;
        thumbWidth = (int) (thumbHeight / imageRatio);

        int indicatorVerticalPaddding = barVerticalPadding / 2;
        int indicatorHeight = barHeight - indicatorVerticalPaddding;
        scrollIndicatorWidth = (int) (barHeight / imageRatio);

        scrollImageIndicator = new ImageView(getContext());
        scrollImageIndicator.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.thumbbar_scroll_indicator_background));
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(scrollIndicatorWidth, indicatorHeight);
        indicatorParams.addRule(CENTER_VERTICAL);
        scrollImageIndicator.setLayoutParams(indicatorParams);
        wrapper.addView(scrollImageIndicator);
        pageCount = mCore.getPDFPageCount();

        int shortestDimen = NappApplication.mScreenHeight > NappApplication.mScreenWidth ? NappApplication.mScreenWidth : NappApplication.mScreenHeight;
        int longestDimen = NappApplication.mScreenHeight > NappApplication.mScreenWidth ? NappApplication.mScreenHeight : NappApplication.mScreenWidth;

        // Each thumbnail takes its width plus a margin on both sides. With 1080 px across, 40 px
        // of bar padding, 24 px thumbnails and 4 px margins, (1080 - 40) / 32 = 32 thumbnails fit.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) // create static thumbnail bar based on either landscape or portrait screen width
            maxThumbCount = (shortestDimen - barHorizontalPadding) / (thumbWidth + thumbHorizontalMargin * 2);
        else
            maxThumbCount = (longestDimen - barHorizontalPadding) / (thumbWidth + thumbHorizontalMargin * 2);
    }

    private void populateThumbbar()
    {
        // Dynamic bar: the thumbnails are created now, but their pages depend on their laid-out x.
        // So each one resolves its page, loads its image and gets its tag in a runnable posted to
        // run after layout.
        if (maxThumbCount < pageCount) // dynamic thumbnail bar
        {
            thumbnails = new ImageView[maxThumbCount];
            for (int i = 0; i < maxThumbCount; i++)
            {
                final ImageView imageView = createPagethumb(thumbWidth, thumbHeight, thumbHorizontalMargin);
                thumbnails[i] = imageView;
                thumbContainer.addView(imageView);
                thumbContainer.invalidate();
                thumbContainer.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int pageIndex = resolvePageByX(imageView.getX() + thumbWidth / 2);
                        mImageFetcher.loadImage(NappApplication.getPublicationRemoteId() + "_thumb_|" + pageIndex, imageView);
                        imageView.setTag(pageIndex);
                    }
                });
            }
        }
        else // static thumbnail bar
        {
            // Static bar: thumbnail i shows page i and is tagged with it straight away.
            thumbnails = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++)
            {
                final ImageView imageView = createPagethumb(thumbWidth, thumbHeight, thumbHorizontalMargin);
                thumbnails[i] = imageView;
                thumbContainer.addView(imageView);
                mImageFetcher.loadImage(NappApplication.getPublicationRemoteId() + "_thumb_|" + i, imageView);
                imageView.setTag(i);
            }
        }
        new Handler().postDelayed(new Runnable()
        { // translate the scrollIndicator to 0, temporary solution for translating to 0 in thumbContainerListener
            @Override
            public void run()
            {
                // A synthetic ACTION_UP at x 0 runs the release branch of the touch listener,
                // which snaps the indicator onto page 0's thumbnail and loads its image. new
                // Handler() binds to the looper of the constructing thread.
                if (indicatorPageIndex == 0)
                {
                    MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, 0, 0, 0);
                    thumbContainer.dispatchTouchEvent(motionEvent);
                }
            }
        }, 50);
    }

    /**
     * The margins on both sides match the plus-or-minus thumbHorizontalMargin in the hit test and
     * the doubled margin in maxThumbCount.
     */
    private ImageView createPagethumb(int thumbWidth, int thumbHeight, int thumbHorizontalMargin) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(thumbWidth, thumbHeight);
        param.leftMargin = thumbHorizontalMargin;
        param.rightMargin = thumbHorizontalMargin;
        param.gravity = Gravity.CENTER_VERTICAL;
        imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.thumbbar_scroll_indicator_background));
        imageView.setLayoutParams(param);
        return imageView;
    }
}
