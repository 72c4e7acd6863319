/*
 * Reads the text layer of an already opened page through native calls: per-character boxes,
 * per-character codes, and the boxes of search matches. Each public method loads a text page,
 * reads from it and closes it. A static lock shared by every instance guards loading and the whole
 * search, but the box and character reads in the first two methods run outside it once loading is
 * done.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PdfiumText {
    private final PdfiumCore core;
    private static final Object lock = new Object();

    public PdfiumText(PdfiumCore core){
        this.core = core;
    }

    /**
     * The page must already be open, because its native pointer comes from
     * mNativePagesPtr.get(pageIndex).
     */
    public long textLoadPage(PdfDocument doc, int pageIndex){
        synchronized (lock) {
            return textLoadPage(doc.mNativePagesPtr.get(pageIndex));
        }
    }

    public RectF[] getCharBoxesOnPage(PdfDocument doc, int pageIndex){
        long textPagePtr = textLoadPage(doc, pageIndex);
        int count = textCountChars(textPagePtr);
        RectF[] boxes = new RectF[count];
        for (int i = 0; i < count; ++i) {
            boxes[i] = textGetCharBox(textPagePtr, i);
        }
        textClosePage(textPagePtr);
        return boxes;
    }

    public char[] getCharsOnPage(PdfDocument doc, int pageIndex){
        long textPagePtr = textLoadPage(doc, pageIndex);
        int count = textCountChars(textPagePtr);
        char[] chars = new char[count];
        for (int i = 0; i < count; ++i) {
            // Each native code is cast to char, so values above 0xFFFF keep only their low 16
            // bits.
            chars[i] = (char) textGetUnicode(textPagePtr, i);
        }
        textClosePage(textPagePtr);
        return chars;
    }

    /**
     * Returns one rectangle per matched character, not one per match, so two matches of a
     * three-character query give six rectangles. Each y is flipped to pageHeight minus y; with
     * pageHeight 800, a top of 700 becomes 100.
     */
    public RectF[] searchPage(PdfDocument doc, int pageIndex, String query, int pageHeight){
        List<RectF> rect = new ArrayList<>();
        synchronized (lock) {
            long textPagePtr = textLoadPage(doc, pageIndex);
            // Flags 0 and start index 0 search from the first character with default matching.
            long searchHandle = textFindStart(textPagePtr, query, 0, 0);
            while (textFindNext(searchHandle)) {
                // The result index is the first matched character, and the count is how many
                // characters the match spans.
                int index = textGetSchResultIndex(searchHandle);
                int charCount = textGetSchCount(searchHandle);
                for (int i = 0; i < charCount; ++i) {
                    RectF charRect = textGetCharBox(textPagePtr, index + i);
                    rect.add(new RectF(charRect.left, pageHeight - charRect.top, charRect.right,
                                       pageHeight - charRect.bottom));
                }
            }
            // Closes the search handle once every match has been read, then the text page.
            textFindClose(searchHandle);
            textClosePage(textPagePtr);
        }
        return rect.toArray(new RectF[rect.size()]);
    }

    /* Get page text length. */
    private native int textCountChars(long textPagePtr);

    private native RectF textGetCharBox(long textPagePtr, int index);
    private native int textGetUnicode(long textPagePtr, int index);

    /* Prepare information about all characters in a page. */
    private native long textLoadPage(long pagePtr);
    private native void textClosePage(long textPagePtr);

    /* Search */
    private native long textFindStart(long textPagePtr, String query, long flags, int startIndex);
    private native int textGetSchResultIndex(long searchHandle);
    private native int textGetSchCount(long searchHandle);
    private native boolean textFindNext(long searchHandle);
    private native int textFindClose(long searchHandle);
}
