package dk.lannerex.pdf;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dk.lannerex.bitmap.utils.AsyncTask;
import dk.lannerex.bitmap.utils.ImageFetcher;
import dk.lannerex.pdf.view.NappPDFPageView;
import dk.lannerex.pdf.view.NappPDFReaderView;

/**
 * Supplies one NappPDFPageView per page and caches page sizes by position.
 */
public class NappPDFPageAdapter extends BaseAdapter {

    private final Context mContext;
    private final PDFCore mCore;
    private final ImageFetcher mPageImageFetcher;

    /**
     * Filled as each page size becomes known. It is never cleared.
     */
    private final SparseArray<PointF> mPageSizes = new SparseArray<>();

    public NappPDFPageAdapter(Context c, PDFCore core, ImageFetcher fetcher) {
        mContext = c;
        mCore = core;
        mPageImageFetcher = fetcher;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final NappPDFPageView pageView;
        if (convertView == null) {
            // The parent must be a NappPDFReaderView, or the cast throws.
            pageView = new NappPDFPageView(mContext, mCore, new Point(parent.getWidth(), parent.getHeight()), ((NappPDFReaderView)parent).annotationHelper);
        } else {
            pageView = (NappPDFPageView) convertView;
        }

        final PointF pageSize = mPageSizes.get(position);
        if (pageSize != null) {
            // We already know the page size. Set it up
            // immediately
            pageView.setPage(position, pageSize, mPageImageFetcher, mCore);
        } else {
            // Page size as yet unknown. Blank it for now, and
            // start a background task to find the size
            pageView.blank(position);
            // Until the first lookup for a position finishes, every getView for it starts another
            // one.
            new AsyncTask<Void,Void,PointF>() {
                @Override
                protected PointF doInBackground(Void... arg0) {
                    // The size is computed off the UI thread.
                    return mCore.getPageSize(position);
                }

                @Override
                protected void onPostExecute(PointF result) {
                    super.onPostExecute(result);
                    // We now know the page size
                    mPageSizes.put(position, result);
                    // Check that this view hasn't been reused for
                    // another page since we started
                    if (pageView.getPage() == position) {
                        pageView.setPage(position, result, mPageImageFetcher, mCore);
                        // The reader left this page unsettled while it was blank: its link views are settled now.
                        pageView.post(pageView::onPageSettled);
                    }
                }
            }.execute((Void)null);
        }

        return pageView;
    }

}
