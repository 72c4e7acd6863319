/*
 * Wraps a pdfium document opened from a file path or content URI. It serves page sizes, rendered
 * bitmaps, links, search hits, text lines and the outline to a viewer that shows one or two pages
 * per screen. Callers pass logical page numbers, which getPageIndex turns into physical indices;
 * in dual mode a logical page after the first covers two neighbouring physical pages, and
 * pageCoordsToScreenCoords merges their geometry. gotoPage opens a physical page and records its
 * index and size in shared fields that drawing, search and text extraction read right after, so
 * those steps run under the object lock. Page dimensions, link lists and the outline are kept in a
 * PDFObjectCache, which is cleared once a password is accepted.
 */
package dk.lannerex.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.shockwave.pdfium.PDFLink;
import com.shockwave.pdfium.PdfAnnotation;
import com.shockwave.pdfium.PdfAnnotationManager;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.PdfiumLinks;
import com.shockwave.pdfium.PdfiumText;
import com.shockwave.pdfium.consts.ActionType;

import dk.lannerex.pdf.linkinfo.LinkInfo;
import dk.lannerex.pdf.linkinfo.LinkInfoExternal;
import dk.lannerex.pdf.linkinfo.LinkInfoInternal;
import dk.lannerex.pdf.model.TextChar;
import dk.lannerex.pdf.model.TextLine;
import dk.lannerex.pdf.model.TextWord;
import dk.lannerex.pdfviewer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFCore {
    private static final String TAG = "NappPDFCore";
    /**
     * Values accepted by setDisplayPages and returned by getDisplayPages: one page, or two pages
     * side by side.
     */
    private static final int DISPLAY_PAGES_DUAL = 2;
    private static final int DISPLAY_PAGES_SINGLE = 1;
    /**
     * PDF file path
     */
    private String mFileName;
    /**
     * Current displayed page number
     */
    private int pageNum = -1;
    /**
     * The number of pages in the document
     */
    private int numPages = -1;
    /**
     * The size of a physical page
     */
    private float pageWidth;
    /**
     * The size of a physical page
     */
    private float pageHeight;
    /**
     * A seekable file descriptor
     */
    private ParcelFileDescriptor seekableFileDescriptor;
    /**
     * Pdf cache
     */
    private PDFObjectCache objectCache;
    /**
     * Returned by fileFormat and set to "PDF" once, at the end of construction.
     */
    private String file_format;

    /**
     * Page count per screen used when the page mode is AUTO; it changes only through
     * setDisplayPages.
     */
    private int displayPages = DISPLAY_PAGES_SINGLE;


    private PdfiumCore pdfium;
    private PdfiumText pdfiumText;
    private PdfiumLinks pdfiumLinks;
    private PdfAnnotationManager pdfAnnotationManager;

    /**
     * Stays null when the constructor met a password-protected file; needsPassword and
     * authenticatePassword replace it by opening the descriptor again.
     */
    private PdfDocument pdfDocument;

    /**
     * Opens the path through getSeekableFileDescriptor and loads it with an empty password. A
     * PdfPasswordException is only logged, so construction succeeds with no open document until
     * authenticatePassword accepts a password. Any other IOException is rethrown with a localized
     * message built from the cannot_open_file_Path string and the path.
     */
    public PDFCore(Context context, String path) throws IOException {
        mFileName = path;
        try {
            //Check if the PDF is encrypted
            pdfium = new PdfiumCore(context);
            pdfiumText = new PdfiumText(pdfium);
            pdfiumLinks = new PdfiumLinks(pdfium);
            seekableFileDescriptor = getSeekableFileDescriptor(context, path);
            this.pdfAnnotationManager = new PdfAnnotationManager();

            this.pdfDocument = pdfium.newDocument(seekableFileDescriptor, "");

        } catch (PdfPasswordException passwordException) {
            Log.w("PDFCore", passwordException.getMessage());
        } catch (IOException ioe) {
            Log.w("PDFCore", ioe.getMessage());
            String err = String.format(NappApplication.getStringFromResource(R.string.cannot_open_file_Path), path);
            throw new IOException(err);
        }
        file_format = "PDF";
        objectCache = new PDFObjectCache();
    }


    public PDFCore(Context ctx, byte buffer[]) throws Exception {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    private ParcelFileDescriptor getSeekableFileDescriptor(Context context, String path) throws IOException {
        File f = new File(path);
        if (f.exists()) {
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        if (!path.contains("://")) {
            path = String.format("file://%s", path);
        }

        Uri uri = Uri.parse(path);
        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");

        if (pfd == null) {
            throw new IOException("Cannot get FileDescriptor for " + path);
        }
        return pfd;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * File.getParent returns null when the stored path has no separator.
     */
    public String getFileDirectory() {
        File file = new File(getFileName());
        return file.getParent();
    }

    /**
     * Physical page count, valid only after countPages has run, directly or through gotoPage or
     * getPDFPageCount; before that it is -1.
     */
    public int countSinglePages() {
        return numPages;
    }

    public int getDisplayPages() {
        // The global page mode overrides the value set here: FORCE_DUAL and FORCE_SINGLE ignore
        // displayPages, and only AUTO uses it.
        switch (NappApplication.getPageMode()) {
            case AUTO:
                return displayPages;
            case FORCE_DUAL:
                return DISPLAY_PAGES_DUAL;
            case FORCE_SINGLE:
                return DISPLAY_PAGES_SINGLE;
        }
        return displayPages;
    }

    private Bitmap.Config getBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Any count other than 1 or 2, including 0, throws and leaves the current value in place.
     */
    public void setDisplayPages(int pages) throws IllegalStateException {
        if (pages > 0 && pages <= 2) { // only allow 1 or 2 page at a time.
            displayPages = pages;
        } else {
            throw new IllegalStateException("PDFCore can only handle 1 or 2 pages per screen!");
        }
    }

    /**
     * Returns the cached size of a physical page in PDF points when known. On a miss, gotoPage
     * opens the page and stores its size, so later calls come from the cache. gotoPage clamps the
     * index, so asking for page 99 of a 10-page document returns the size of page 9.
     */
    public  PointF getSinglePageSize(int page) {
        synchronized (this) {
            PointF v = objectCache.getPageDimensions(page);
            if (v == null) {
                synchronized (this) {
                    gotoPage(page);
                    v = new PointF(pageWidth, pageHeight);
                }
            }
            return v;
        }
    }


    /**
     * Count total pages based on odd and even and display pages.
     *
     * @return the total amount of logical pages
     */
    public int countPages() {
        // The physical count is fetched once and kept in numPages. In dual mode the first page
        // stands alone and later pages go in pairs, and both parities give numPages / 2 + 1. For
        // example, 5 pages give 3 logical pages (0, 1-2, 3-4), and 4 pages also give 3 (0, 1-2,
        // 3).
        if (numPages < 0) {
            numPages = countPagesSynchronized();
        }

        if (getDisplayPages() == 1) return numPages;

        // Work out how many logical pages we have
        int logicalPages = numPages;
        if (numPages % 2 == 0) {
            logicalPages /= 2;
        } else {
            logicalPages /= 2;
        }
        logicalPages++;
        return logicalPages;
    }

    public int getPDFPageCount() {
        // Calls countPages only to fill numPages, then returns the physical count rather than the
        // logical one.
        countPages();
        return numPages;
    }

    /**
     * Returns the document type, currently up now always PDF
     */
    public String fileFormat() {
        return file_format;
    }


    private synchronized int countPagesSynchronized() {
        return pdfium.getPageCount(pdfDocument);
    }


    // MARK: - DRAWING
    private void gotoPage(int page) {
        // Opens a physical page and makes it the current one. drawPage(Bitmap, ...) renders
        // this.pageNum and the text methods read pageWidth and pageHeight, so this must run before
        // them. Out-of-range indices are clamped to 0..numPages-1, e.g. -3 becomes 0.
        if (this.numPages < 0) {
            countPages();
        }
        if (page > this.numPages - 1) {
            page = this.numPages - 1;
        } else if (page < 0) {
            page = 0;
        }
        this.pageNum = page;

        pdfium.openPage(pdfDocument, page);
        this.pageWidth = pdfium.getPageWidthPoint(pdfDocument, page);
        this.pageHeight = pdfium.getPageHeightPoint(pdfDocument, page);
        objectCache.setPageDimensions(page, pageWidth, pageHeight);
    }

    /**
     * Returns the page index to be used for the specified page, taking into account whether
     * or not two pages are to be displayed side by side.  If two pages are to be displayed,
     * the page index becomes page * 2 - 1 (page 0 stays 0), otherwise it is unchanged.
     *
     * @param page the calculated page to be displayed
     * @return the page index to be used to get the page
     */
    public synchronized int getPageIndex(int page) {
        // In dual mode, logical 0 maps to physical 0, logical 1 to 1 (pages 1 and 2), and logical
        // 3 to 5 (pages 5 and 6). In single mode the index passes through unchanged.
        int newPage = page;
        if (this.getDisplayPages() == 2) {
            if (page == 0) {
                newPage = 0;
            } else {
                newPage = page * 2 - 1;
            }
        }
        return newPage;
    }

    /**
     * Size of a logical page in PDF points. A lone page returns its own size. A pair is laid side
     * by side, so the widths add and the taller height wins, e.g. 600x800 and 620x850 give
     * 1220x850.
     */
    public synchronized PointF getPageSize(int page) {
        int updatePage = getPageIndex(page);

        // If single pages are displayed, or the page is the first or the last one
        if (getDisplayPages() == 1 || updatePage == 0 || updatePage == numPages - 1) {
            return getSinglePageSize(updatePage);
        } else {
            // Two pages to display side by side

            // get the original size
            PointF size1 = getSinglePageSize(updatePage);
            PointF size2 = getSinglePageSize(updatePage + 1);

            // Get optimum size
            float width = size1.x + size2.x;
            float height = Math.max(size1.y, size2.y);
            return new PointF(width, height);
        }
    }

    public void replyToAlert(MuPDFAlert alert) {
        throw new UnsupportedOperationException("Not implemented yet");

    }

    /**
     * Closes the pdfium document opened by the constructor or by a later password call.
     */
    public synchronized void onDestroy() {
        pdfium.closeDocument(pdfDocument);
    }

    /**
     * Renders the page last opened by gotoPage into bitmap, scaled to width x height. Passing
     * -pageX and -pageY shifts the page so the patch's top-left corner lands at the bitmap origin:
     * with pageX 200, the page starts 200 pixels left of the bitmap.
     */
    private void drawPage(Bitmap bitmap, int width, int height, int pageX, int pageY, int pageWidth, int pageHeight) {
        pdfium.renderPageBitmap(pdfDocument, bitmap, this.pageNum, -pageX, -pageY, width, height, true);
    }

    /**
     * Renders a whole physical page from the bitmap origin, with no logical-page mapping.
     */
    public synchronized void drawSinglePage(int page, Bitmap bmp, int pageImageWidth, int pageImageHeight) {
        gotoPage(page);
        drawPage(bmp, pageImageWidth, pageImageHeight, 0, 0, pageImageWidth, pageImageHeight);
    }

    /**
     * Renders a patch of a logical page, scaled to pageImageWidth x pageImageHeight, into a new
     * ARGB_8888 bitmap. A lone page (single mode, the first page, or the last page in dual mode)
     * is drawn straight. A pair is split at the left page's scaled width, and each half is
     * rendered into a temporary bitmap, copied in, then recycled.
     */
    public synchronized Bitmap drawPage(int page, final int pageImageWidth, final int pageImageHeight,
                                        final int patchX, final int patchY, final int patchWidth, final int patchHeight) {
        Bitmap bitmap = null;
        Canvas canvas = null;
        try {
            final int updatePage = getPageIndex(page);
            bitmap = Bitmap.createBitmap(patchWidth, patchHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // Color 0 has zero alpha, so the bitmap starts fully transparent.
            canvas.drawColor(0);
            if (getDisplayPages() == 1 || updatePage == 0) {
                gotoPage(updatePage);
                drawPage(bitmap, pageImageWidth, pageImageHeight, patchX, patchY, patchWidth, patchHeight);
                return bitmap;
            }
            // If pages are being displayed dual, but the current page is the last, and
            // it has an odd number then we should just draw that page only.
            if (getDisplayPages() == 2 && updatePage == numPages - 1) {
                gotoPage(updatePage);
                drawPage(bitmap, pageImageWidth, pageImageHeight, patchX, patchY, patchWidth, patchHeight);
                return bitmap;
            }


            // Calculate per-page sizes at current zoom level.
            PointF page_Size = new PointF(pageImageWidth, pageImageHeight);
            PointF page1_Size = getSinglePageSize(updatePage);
            PointF page2_Size = getSinglePageSize(updatePage + 1);

            // Figure out how to fit the zoomed pages onto the screen
            PointF page1_Pos_START = new PointF(0, 0);
            PointF page1_Pos_END = new PointF(page1_Size.x, page1_Size.y);

            PointF page2_Pos_START = new PointF(0, 0);
            PointF page2_Pos_END = new PointF(page2_Size.x, page2_Size.y);

            pageCoordsToScreenCoords(true, page1_Size, page2_Size, page_Size, page1_Pos_START);
            pageCoordsToScreenCoords(true, page1_Size, page2_Size, page_Size, page1_Pos_END);

            pageCoordsToScreenCoords(false, page1_Size, page2_Size, page_Size, page2_Pos_START);
            pageCoordsToScreenCoords(false, page1_Size, page2_Size, page_Size, page2_Pos_END);

            // Get page sizes.
            int pageWidth = Math.round(page1_Pos_END.x - page1_Pos_START.x);
            int pageWidth2 = Math.round(page2_Pos_END.x - page2_Pos_START.x);

            // Width of the left page that falls inside the patch, clamped at 0; the rest of the
            // patch belongs to the right page. With a left page 500 px wide, patchX 300 and
            // patchWidth 400, pageLeft is 200 and pageRight 200. With patchX 600, pageLeft is 0
            // and the whole patch is right page.
            int pageLeft = Math.min(pageWidth, pageWidth - patchX);
            if (pageLeft < 0) {
                pageLeft = 0;
            }
            int pageRight = patchWidth - pageLeft;

            int pageHeight = Math.round(page1_Pos_END.y - page1_Pos_START.y);
            int pageHeight2 = Math.round(page2_Pos_END.y - page2_Pos_START.y);


            // Define the offset for each page. This is for a leveled book, when one page is shorter than the other.
            // We need to offset that shorter page for it to be centered in the books binding.
            boolean fillWidth = false;
            int off1 = patchY;
            int off2 = patchY;
            // A page more than 5 px shorter than the image is moved down by half the gap. With
            // pageImageHeight 1000 and pageHeight 900, off1 becomes patchY - 50; drawPage negates
            // it, so at patchY 0 the page starts 50 px lower. The white fill then shows in the
            // bands above and below.
            if (pageHeight < pageImageHeight - 5) {
                int gap1 = pageImageHeight - pageHeight;
                off1 -= gap1 / 2;
                fillWidth = true;
            }
            if (pageHeight2 < pageImageHeight - 5) {
                int gap2 = pageImageHeight - pageHeight2;
                off2 -= gap2 / 2;
                fillWidth = true;
            }
            if (fillWidth) {
                canvas.drawColor(Color.WHITE);
            }

            Paint p = new Paint(Paint.FILTER_BITMAP_FLAG); // Text should be filtered

            if (pageLeft > 0) {
                Bitmap b = Bitmap.createBitmap(pageLeft, patchHeight, getBitmapConfig());

                gotoPage(updatePage);
                this.drawPage(b, pageWidth, pageHeight,
                        patchX, off1,
                        pageLeft, patchHeight);

                canvas.drawBitmap(b, 0, 0, p);
                b.recycle();
            }
            if (pageRight > 0) {
                Bitmap b2 = Bitmap.createBitmap(pageRight, patchHeight, getBitmapConfig());

                gotoPage(updatePage + 1);
                // When pageLeft is 0 the patch starts inside the right page, so its x offset is
                // patchX minus the left page's width (patchX 600 and width 500 give 100).
                // Otherwise the right page is drawn from its left edge at bitmap x pageLeft.
                this.drawPage(b2, pageWidth2, pageHeight2,
                        pageLeft == 0 ? patchX - pageWidth : 0, off2,
                        pageRight, patchHeight);

                canvas.drawBitmap(b2, pageLeft, 0, p);
                b2.recycle();
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Not enough memory to render page " + page, e);
            if (canvas != null) canvas.drawColor(0);
            return bitmap;
        }
    }

    public synchronized Bitmap updatePage(BitmapHolder h, int page,
                                          int pageImageWidth, int pageImageHeight,
                                          int patchX, int patchY,
                                          int patchWidth, int patchHeight) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public synchronized boolean setFocusedWidgetText(int page, String text) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public synchronized void setFocusedWidgetChoiceSelected(String[] selected) {
        throw new UnsupportedOperationException("Not implemented yet");
    }


    /**
     * Builds LinkInfo objects for a physical page and caches them. The cache is checked once
     * without the lock and again inside it, so a caller that waited on the lock reuses the list
     * built by the caller ahead of it. Only GOTO actions, which target a page, and URI actions are
     * kept; every other link type is dropped.
     */
    private LinkInfo[] getPageLinksInternal(int updatePage) {
        LinkInfo[] links = objectCache.getPageLinks(updatePage);
        if (links != null) return links;

        synchronized (this) {
            LinkInfo[] innerLinks = objectCache.getPageLinks(updatePage);
            if (innerLinks != null) return innerLinks;

            gotoPage(updatePage);
            List<LinkInfo> collection = new ArrayList<>();
            for (PDFLink link : pdfiumLinks.getPageLinks(pdfDocument, updatePage)) {

                if (link.getType() == ActionType.PDFACTION_GOTO) {
                    collection.add(
                            new LinkInfoInternal(
                                    link.getLeft(),
                                    link.getTop(),
                                    link.getRight(),
                                    link.getBottom(),
                                    (int) link.getPage()
                            )
                    );
                }
                if (link.getType() == ActionType.PDFACTION_URI) {
                    collection.add(
                            new LinkInfoExternal(
                                    link.getLeft(),
                                    link.getTop(),
                                    link.getRight(),
                                    link.getBottom(),
                                    link.getURI()
                            )
                    );
                }

            }

            // A page without links is stored as a zero-length array, not null.
            innerLinks = collection.toArray(new LinkInfo[0]);
            objectCache.setPageLinks(updatePage, innerLinks);
            return innerLinks;
        }
    }

    /**
     * Not synchronized itself; the pdfium work happens under the lock in getPageLinksInternal and
     * getSinglePageSize. A lone page returns its links in page coordinates. A pair returns left
     * and right links in one array, mapped into the combined page's coordinates by
     * pageRectToScreenRect.
     */
    public LinkInfo[] getPageLinks(int page) {
        int updatePage = getPageIndex(page);
        if (getDisplayPages() == 1 || updatePage == 0 || updatePage == numPages - 1) {
            // Single page mode, just return the links
            LinkInfo[] links = getPageLinksInternal(updatePage);
            for (LinkInfo link : links) {
                // Resetting transform because of caching link info would end transformed if this method called
                if (link != null && link.hasTransformApplied()) {
                    link.resetTransform();
                }
            }
            return links;
        } else {
            // Big page time
            PointF page_Size = getPageSize(page);
            PointF page1_Size = getSinglePageSize(updatePage);
            PointF page2_Size = getSinglePageSize(updatePage + 1);

            LinkInfo[] left = getPageLinksInternal(updatePage);
            LinkInfo[] right = getPageLinksInternal(updatePage + 1);
            LinkInfo[] links = new LinkInfo[left.length + right.length];

            // First page
            int offset = 0;
            for (LinkInfo link : left) {
                // The mapping edits getTransformedRect in place, so each link is reset first, as
                // in the single-page branch.
                link.resetTransform();
                pageRectToScreenRect(true, page1_Size, page2_Size, page_Size, link.getTransformedRect());
                links[offset] = link;
                offset++;
            }

            // Second page (need to use other PointF)
            for (LinkInfo link : right) {
                link.resetTransform();
                pageRectToScreenRect(false, page1_Size, page2_Size, page_Size, link.getTransformedRect());
                links[offset] = link;
                offset++;
            }
            return links;
        }
    }

    public synchronized LinkInfo getLinkInfoById(long id) {
        return objectCache.getLinkInfoById(id);
    }

    /**
     * Returns an empty array for every page.
     */
    public synchronized PdfAnnotation[] getAnnoations(int updatePage) {
        return new PdfAnnotation[0];
    }

    /**
     * Case-insensitive substring test. Null text or needle gives false, and an empty needle
     * matches any non-null text because String.contains("") is true.
     */
    public synchronized boolean isMatchFound(String page, String needle) {
        if (needle == null || page == null) return false;
        page = page.toLowerCase();
        needle = needle.toLowerCase();
        return page.contains(needle);
    }

    /**
     * Returns match rectangles for a logical page. pdfium is given the height of the page just
     * opened, so each search follows its own gotoPage. In dual mode the hits of both pages are
     * mapped into the combined frame, as in getPageLinks.
     */
    public synchronized RectF[] searchPage(int page, String text) {
        int updatePage = getPageIndex(page);

        if (getDisplayPages() == 1 || updatePage == 0 || updatePage == numPages - 1) {
            gotoPage(updatePage);
            RectF[] searchResults = pdfiumText.searchPage(pdfDocument, updatePage, text, (int) pageHeight);
            return searchResults;
        } else {
            PointF page_Size = getPageSize(page);
            PointF page1_Size = getSinglePageSize(updatePage);
            PointF page2_Size = getSinglePageSize(updatePage + 1);

            // An index equal to numPages is stepped back to the last page. The right page is
            // searched only when the left page is not the last; otherwise the result holds the
            // left hits alone.
            int searchPageLeft = updatePage;
            if (searchPageLeft == numPages) {
                searchPageLeft--;
            }
            gotoPage(searchPageLeft);
            RectF[] left = pdfiumText.searchPage(pdfDocument, searchPageLeft, text, (int) pageHeight);
            RectF[] right = new RectF[0];
            RectF[] links;
            // Check if second page is available as well
            if (searchPageLeft != numPages - 1) {
                gotoPage(searchPageLeft + 1);
                right = pdfiumText.searchPage(pdfDocument, searchPageLeft + 1, text, (int) pageHeight);
                links = new RectF[left.length + right.length];
            } else {
                links = new RectF[left.length];
            }

            // First page
            int offset = 0;

            for (RectF link : left) {
                pageRectToScreenRect(true, page1_Size, page2_Size, page_Size, link);
                links[offset] = link;
                offset++;
            }

            // Second page.
            for (RectF link : right) {
                pageRectToScreenRect(false, page1_Size, page2_Size, page_Size, link);
                links[offset] = link;
                offset++;
            }
            return links;
        }
    }


    /**
     * Groups one physical page's characters into lines of words, each character with its box.
     * gotoPage runs first so that pageHeight belongs to this page.
     */
    public synchronized TextLine[] textLines(int page) {
        gotoPage(page);
        char[] chars = pdfiumText.getCharsOnPage(pdfDocument, page);
        RectF[] rects = pdfiumText.getCharBoxesOnPage(pdfDocument, page);

        TextWord currentWord = new TextWord();
        List<TextWord> textWords = new ArrayList<>();
        List<TextLine> textLines = new ArrayList<>();

        // Spaces close the current word and newlines close the current line. Characters after the
        // last newline form a final line. Empty words are kept when separators appear in
        // a row. Relies on rects having at least as many entries as chars.
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                textWords.add(currentWord);
                currentWord = new TextWord();
            } else if (chars[i] == '\n') {
                textWords.add(currentWord);
                textLines.add(new TextLine(textWords.toArray(new TextWord[textWords.size()])));
                currentWord = new TextWord();
                textWords = new ArrayList<>();
            } else {
                // Top and bottom are subtracted from pageHeight, flipping the vertical axis of
                // pdfium's boxes; on an 800-point page, a top of 700 becomes 100.
                currentWord.add(new TextChar(rects[i].left, pageHeight - rects[i].top, rects[i].right, pageHeight - rects[i].bottom, chars[i]));
            }
        }
        // A trailing newline has already closed the last line, so only text after it needs
        // flushing; an empty page yields no lines.
        if (chars.length > 0 && chars[chars.length - 1] != '\n') {
            textWords.add(currentWord);
            textLines.add(new TextLine(textWords.toArray(new TextWord[textWords.size()])));
        }
        return textLines.toArray(new TextLine[textLines.size()]);
    }

    /**
     * One physical page's characters joined into a single string, including spaces and newlines as
     * pdfium returns them.
     */
    public synchronized String getRawText(int page) {
        gotoPage(page);
        char[] text = pdfiumText.getCharsOnPage(pdfDocument, page);
        return String.valueOf(text);
    }

    public static boolean javascriptSupported() {
        return false;
    }

    public void startAlerts() {
    }

    public void stopAlerts() {
    }

    public MuPDFAlert waitForAlert() {
        while (true) ;
    }

    public synchronized void addMarkupAnnotation(int pageNum, PointF[] quadPoints, PdfAnnotation.Type type) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public synchronized void addInkAnnotation(int pageNum, PointF[][] arcs) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public synchronized void deleteAnnotation(int pageNum, int annot_index) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    /**
     * Queries pdfium on every call instead of reading the cached outline.
     */
    public synchronized boolean hasOutline() {
        return pdfium.getTableOfContents(pdfDocument).size() > 0;
    }

    /**
     * The outline is built from pdfium's bookmarks on first use and cached until
     * authenticatePassword clears the cache.
     */
    public synchronized OutlineItem[] getOutline() {
        OutlineItem[] items = objectCache.getOutline();
        if (items != null) return items;

        List<PdfDocument.Bookmark> bookmarks = pdfium.getTableOfContents(pdfDocument);
        // Root bookmarks start at level 0.
        items = mapBookmarkToArrayOfOutlineItems(bookmarks, 0).toArray(new OutlineItem[0]);

        objectCache.setOutline(items);

        return items;
    }

    /**
     * Reopens the descriptor with an empty password. On success the new handle replaces
     * pdfDocument and the result is false. A PdfPasswordException gives true, and any other
     * IOException is printed and reported as false.
     */
    public synchronized boolean needsPassword() {
        try {
            this.pdfDocument = pdfium.newDocument(seekableFileDescriptor, "");
            return false;
        } catch (PdfPasswordException passwordException) {
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }
    }

    /**
     * A correct password replaces pdfDocument and clears the cache, so sizes, links and outline
     * are rebuilt from the unlocked document. A wrong password returns false and leaves the
     * previous handle.
     */
    public synchronized boolean authenticatePassword(String password) {
        try {
            this.pdfDocument = pdfium.newDocument(seekableFileDescriptor, password);
            this.objectCache.clearCache();
            return true;
        } catch (PdfPasswordException e) {
            return false;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }
    }

    public synchronized void save() {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    /**
     * Passes a physical page index straight to pdfium's page pointer, with no logical-page mapping
     * and without the object lock.
     */
    public PdfAnnotation annotationClick(int page, float x, float y) {
        return pdfAnnotationManager.clickAnnotation(pdfDocument.getPagePtr(page), x, y);
    }

    public PdfAnnotationManager getAnnotationManager() {
        return pdfAnnotationManager;
    }

    /**
     * Recursive method used to build an array of OutlineItem from it's root.
     *
     * @param bookmarks An array from pdfium core to build from.
     * @param level     THe current depth from the root.
     * @return An array from a OutlineItem.
     */
    private ArrayList<OutlineItem> mapBookmarkToArrayOfOutlineItems
    (List<PdfDocument.Bookmark> bookmarks, int level) {
        // Flattens the bookmark tree depth-first, so each item is followed by all its descendants.
        // The recursive list also holds deeper levels, so only direct children (level ==
        // nextLevel) are attached with addChild. For example, A with child B with child C yields
        // [A(0), B(1), C(2)]; A gets child B and B gets child C.
        ArrayList<OutlineItem> items = new ArrayList<>();
        for (int i = 0; i < bookmarks.size(); ++i) {
            final OutlineItem item = new OutlineItem(level,
                    bookmarks.get(i).getTitle(),
                    (int) bookmarks.get(i).getPageIdx());
            items.add(item);
            List<PdfDocument.Bookmark> children = bookmarks.get(i).getChildren();
            final int nextLevel = level + 1;
            for (OutlineItem child : mapBookmarkToArrayOfOutlineItems(children, nextLevel)) {
                if (child.level == nextLevel) {
                    item.addChild(child);
                }
                items.add(child);
            }
        }
        return items;
    }


    /**
     * Maps a point from one page's own coordinates into the combined frame page_Size. The width is
     * split in proportion to the page widths: pages 600 and 400 wide in a 1500-wide frame give
     * drawWidth1 900 and drawWidth2 600. If one page is more than 5 units shorter than the other,
     * its height is scaled by its width factor and it is centred vertically, while the other page
     * fills page_Size.y.
     */
    private void pageCoordsToScreenCoords(boolean firstPage, PointF page1_Size, PointF page2_Size, PointF page_Size, PointF point) {
        final int CoordinateOffSet = 5;
        float drawWidth = page1_Size.x + page2_Size.x;
        float drawWidth1 = interpolate(page1_Size.x, 0, drawWidth, 0, page_Size.x);
        float drawWidth2 = page_Size.x - drawWidth1;

        float drawHeight11, yOffset1;
        float drawHeight22, yOffset2;
        // Example: page1 600x700, page2 400x900 and a frame of 1500x1200 give drawWidth1 900 and
        // drawHeight11 = 700 * 1.5 = 1050, so page1 sits (1200 - 1050) / 2 = 75 units down.
        if (page1_Size.y < page2_Size.y - CoordinateOffSet) {
            drawHeight11 = page1_Size.y * (drawWidth1 / page1_Size.x);
            drawHeight22 = page_Size.y;

            yOffset1 = drawHeight11 < drawHeight22 ? (drawHeight22 - drawHeight11) / 2f : 0;
            yOffset2 = 0;
        } else if (page2_Size.y < page1_Size.y - CoordinateOffSet) {
            drawHeight22 = drawWidth2 / page2_Size.x * page2_Size.y;
            drawHeight11 = page_Size.y;

            yOffset2 = drawHeight22 < drawHeight11 ? (drawHeight11 - drawHeight22) / 2f : 0;
            yOffset1 = 0;
        } else {
            drawHeight11 = page_Size.y;
            drawHeight22 = page_Size.y;

            yOffset1 = 0;
            yOffset2 = 0;
        }

        if (firstPage) {
            point.x = interpolate(point.x, 0, page1_Size.x, 0, drawWidth1);
            point.y = interpolate(point.y, 0, page1_Size.y, 0, drawHeight11) + yOffset1;
        } else {
            // Right-page x values are shifted by drawWidth1 so that they start at the seam between
            // the pages.
            point.x = interpolate(point.x, 0, page2_Size.x, 0, drawWidth2) + drawWidth1;
            point.y = interpolate(point.y, 0, page2_Size.y, 0, drawHeight22) + yOffset2;
        }
    }

    /**
     * Maps the top-left and bottom-right corners, writing the results back into the RectF it is
     * given.
     */
    private void pageRectToScreenRect(boolean firstPage, PointF page1_Size, PointF page2_Size, PointF page_Size, RectF rect) {
        PointF p = new PointF();
        p.set(rect.left, rect.top);
        pageCoordsToScreenCoords(firstPage, page1_Size, page2_Size, page_Size, p);
        rect.left = p.x;
        rect.top = p.y;
        p.set(rect.right, rect.bottom);
        pageCoordsToScreenCoords(firstPage, page1_Size, page2_Size, page_Size, p);
        rect.right = p.x;
        rect.bottom = p.y;
    }

    /**
     * Linear map of x from the range xa..xb onto ya..yb, e.g. interpolate(300, 0, 600, 0, 900) is
     * 450. Equal xa and xb divide by zero, which for floats gives infinity or NaN rather than an
     * exception.
     */
    private float interpolate(float x, float xa, float xb, float ya, float yb) {
        return ya + (x - xa) * ((yb - ya) / (xb - xa));
    }

}
