// Robolectric shadow for the project's PdfiumText natives (PDFium's FPDFText_* calls), over PDFBox.
package com.shockwave.pdfium.shadows;

import android.graphics.RectF;

import com.shockwave.pdfium.NativeHandles;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumText;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(value = PdfiumText.class, isInAndroidSdk = false)
public class ShadowPdfiumText {
    private static final long MATCH_CASE = 1;

    private static final class Search {
        final TextPage text;
        final String query;
        final boolean matchCase;
        int from;
        int index = -1;

        Search(TextPage text, String query, boolean matchCase, int from) {
            this.text = text;
            this.query = query;
            this.matchCase = matchCase;
            this.from = from;
        }
    }

    /** Extracts the page's text once and keeps it with the page. */
    @Implementation
    protected long textLoadPage(long pagePtr) {
        PdfDocument.Page page = NativeHandles.get(pagePtr);
        if (page == null) return 0;
        synchronized (page.document) {
            try {
                if (page.text == null) page.text = TextPage.of(page);
            } catch (IOException e) {
                return 0;
            }
            return NativeHandles.put(page.document, page.text);
        }
    }

    /** The page keeps its extracted text; only the handle is released. */
    @Implementation
    protected void textClosePage(long textPagePtr) {
        NativeHandles.free(textPagePtr);
    }

    @Implementation
    protected int textCountChars(long textPagePtr) {
        TextPage text = NativeHandles.get(textPagePtr);
        return text == null ? 0 : text.chars.length();
    }

    @Implementation
    protected RectF textGetCharBox(long textPagePtr, int index) {
        TextPage text = NativeHandles.get(textPagePtr);
        return text == null || index < 0 || index >= text.boxes.size() ? new RectF() : new RectF(text.boxes.get(index));
    }

    @Implementation
    protected int textGetUnicode(long textPagePtr, int index) {
        TextPage text = NativeHandles.get(textPagePtr);
        return text == null || index < 0 || index >= text.chars.length() ? 0 : text.chars.charAt(index);
    }

    @Implementation
    protected long textFindStart(long textPagePtr, String query, long flags, int startIndex) {
        TextPage text = NativeHandles.get(textPagePtr);
        if (text == null || query == null) return 0;
        // Only the match-case bit of flags is read here, so a search always matches substrings;
        // PDFium also honours FPDF_MATCHWHOLEWORD and FPDF_CONSECUTIVE, which this stub ignores.
        return NativeHandles.put(text.owner, new Search(text, query, (flags & MATCH_CASE) != 0, startIndex));
    }

    @Implementation
    protected boolean textFindNext(long searchHandle) {
        Search search = NativeHandles.get(searchHandle);
        if (search == null) return false;
        search.index = search.text.find(search.query, search.from, search.matchCase);
        if (search.index < 0) return false;
        search.from = search.index + search.query.length();
        return true;
    }

    @Implementation
    protected int textGetSchResultIndex(long searchHandle) {
        Search search = NativeHandles.get(searchHandle);
        return search == null ? -1 : search.index;
    }

    @Implementation
    protected int textGetSchCount(long searchHandle) {
        Search search = NativeHandles.get(searchHandle);
        return search == null || search.index < 0 ? 0 : search.query.length();
    }

    @Implementation
    protected int textFindClose(long searchHandle) {
        NativeHandles.free(searchHandle);
        return 0;
    }
}
