// Stand-in for PDFium's FPDF_TEXTPAGE: a page's characters and their boxes (PDF space, y up) from PDFBox's text stripper.
package com.shockwave.pdfium.shadows;

import android.graphics.RectF;

import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class TextPage extends PDFTextStripper {
    final Object owner;
    final StringBuilder chars = new StringBuilder();
    final List<RectF> boxes = new ArrayList<>();
    private final PdfDocument.Page mPage;

    private TextPage(PdfDocument.Page page) throws IOException {
        owner = page.document;
        mPage = page;
    }

    /** Spaces between words and line ends are characters too, with an empty box after the character before them. */
    static TextPage of(PdfDocument.Page page) throws IOException {
        TextPage text = new TextPage(page);
        int number = page.document.getPages().indexOf(page.page) + 1;
        text.setStartPage(number);
        text.setEndPage(number);
        text.setSortByPosition(true);
        text.getText(page.document);
        return text;
    }

    /** Each glyph's em box (font ascent to descent, advance wide) through its text matrix, then onto the displayed page. */
    @Override
    protected void writeString(String text, List<TextPosition> positions) {
        for (TextPosition p : positions) {
            PDFontDescriptor font = p.getFont().getFontDescriptor();
            float size = p.getFontSizeInPt();
            boolean metrics = font != null && font.getAscent() > 0;
            float ascent = metrics ? font.getAscent() / 1000 : size > 0 ? p.getHeightDir() / size : 0;
            float descent = metrics ? font.getDescent() / 1000 : 0;
            float width = size > 0 ? p.getWidthDirAdj() / size : 0;
            RectF box = null;
            for (float[] corner : new float[][]{{0, descent}, {width, descent}, {0, ascent}, {width, ascent}}) {
                Point2D.Float user = p.getTextMatrix().transformPoint(corner[0], corner[1]);
                float[] shown = mPage.toDisplay(user.x + mPage.box().getLowerLeftX(), user.y + mPage.box().getLowerLeftY(), 0);
                if (box == null) box = new RectF(shown[0], shown[1], shown[0], shown[1]);
                else box.union(shown[0], shown[1]);
            }
            box.set(box.left, mPage.height() - box.top, box.right, mPage.height() - box.bottom);
            for (char c : p.getUnicode().toCharArray()) add(c, box);
        }
    }

    @Override
    protected void writeWordSeparator() {
        separator(' ');
    }

    @Override
    protected void writeLineSeparator() {
        // A line end is a single '\n' here, whereas PDFium's text page inserts the two generated
        // characters '\r' and '\n', so char indices after a line break differ.
        separator('\n');
    }

    @Override
    protected void writePageEnd() {
        separator('\n');
    }

    private void separator(char c) {
        RectF last = boxes.isEmpty() ? new RectF() : boxes.get(boxes.size() - 1);
        add(c, new RectF(last.right, last.top, last.right, last.bottom));
    }

    private void add(char c, RectF box) {
        chars.append(c);
        boxes.add(box);
    }

    /** Index of the next match of query at or after from, or -1. */
    int find(String query, int from, boolean matchCase) {
        String text = chars.toString();
        for (int i = Math.max(from, 0); !query.isEmpty() && i + query.length() <= text.length(); i++) {
            if (text.regionMatches(!matchCase, i, query, 0, query.length())) return i;
        }
        return -1;
    }
}
