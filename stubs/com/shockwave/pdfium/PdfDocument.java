// Stand-in for pdfium-android's PdfDocument: an open PDFBox document, its opened pages' handles and its bookmarks.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PdfDocument {

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }

    /** What a page handle stands for: the page, its document and its text once extracted. */
    public static final class Page {
        public final PDDocument document;
        public final PDPage page;
        public Object text;

        Page(PDDocument document, PDPage page) {
            this.document = document;
            this.page = page;
        }

        /** Page box size in points as displayed, i.e. with /Rotate applied. */
        public float width() {
            return rotated() ? box().getHeight() : box().getWidth();
        }

        public float height() {
            return rotated() ? box().getWidth() : box().getHeight();
        }

        public PDRectangle box() {
            return page.getCropBox();
        }

        /** Maps a point of PDF user space to the displayed page in points (y down), turned a further quarterTurns. */
        public float[] toDisplay(double x, double y, int quarterTurns) {
            PDRectangle box = box();
            double u = x - box.getLowerLeftX(), v = box.getUpperRightY() - y, w = box.getWidth(), h = box.getHeight();
            switch ((page.getRotation() / 90 + quarterTurns) & 3) {
                case 1: return new float[]{(float) (h - v), (float) u};
                case 2: return new float[]{(float) (w - u), (float) (h - v)};
                case 3: return new float[]{(float) v, (float) (w - u)};
                default: return new float[]{(float) u, (float) v};
            }
        }

        private boolean rotated() {
            return page.getRotation() % 180 != 0;
        }
    }

    final PDDocument mDocument;
    long mNativeDocPtr;
    ParcelFileDescriptor parcelFileDescriptor;
    final Map<Integer, Long> mNativePagesPtr = new ConcurrentHashMap<>();
    private PDFRenderer mRenderer;

    PdfDocument(PDDocument document, ParcelFileDescriptor fd) {
        mDocument = document;
        parcelFileDescriptor = fd;
        mNativeDocPtr = NativeHandles.put(document, document);
    }

    public boolean hasPage(int index) {
        return mNativePagesPtr.containsKey(index);
    }

    /** The page's handle, opening the page first if needed; 0 for an index out of range. */
    public long getPagePtr(int index) {
        Long ptr = mNativePagesPtr.get(index);
        return ptr != null ? ptr : openPage(index);
    }

    synchronized long openPage(int index) {
        if (hasPage(index)) return mNativePagesPtr.get(index);
        if (index < 0 || index >= mDocument.getNumberOfPages()) return 0;
        long ptr = NativeHandles.put(mDocument, new Page(mDocument, mDocument.getPage(index)));
        mNativePagesPtr.put(index, ptr);
        return ptr;
    }

    Page page(int index) {
        Long ptr = mNativePagesPtr.get(index);
        return ptr == null ? null : NativeHandles.<Page>get(ptr);
    }

    synchronized PDFRenderer renderer() {
        if (mRenderer == null) mRenderer = new PDFRenderer(mDocument);
        return mRenderer;
    }
}
