package dk.lannerex.pdf;

import android.graphics.PointF;
import android.util.LongSparseArray;
import android.util.SparseArray;

import dk.lannerex.pdf.linkinfo.LinkInfo;

/**
 * Per-document cache of page sizes, page links (also found by link id) and the outline.
 */
public class PDFObjectCache {
    private final SparseArray<PointF> mPageDimensions = new SparseArray<>();
    private final SparseArray<LinkInfo[]> mPageLinks = new SparseArray<>();
    private final LongSparseArray<LinkInfo> mLinksById = new LongSparseArray<>();
    private OutlineItem[] mOutline;

    public synchronized PointF getPageDimensions(int page) {
        return mPageDimensions.get(page);
    }

    public synchronized PointF setPageDimensions(int page, float width, float height) {
        PointF size = new PointF(width, height);
        mPageDimensions.put(page, size);
        return size;
    }

    public synchronized LinkInfo[] getPageLinks(int page) {
        return mPageLinks.get(page);
    }

    public synchronized void setPageLinks(int page, LinkInfo[] links) {
        mPageLinks.put(page, links);
        for (LinkInfo link : links) {
            mLinksById.put(link.getId(), link);
        }
    }

    public synchronized LinkInfo getLinkInfoById(long id) {
        return mLinksById.get(id);
    }

    public synchronized OutlineItem[] getOutline() {
        return mOutline;
    }

    public synchronized void setOutline(OutlineItem[] outline) {
        mOutline = outline;
    }

    public synchronized void clearCache() {
        mPageDimensions.clear();
        mPageLinks.clear();
        mLinksById.clear();
        mOutline = null;
    }
}
