/*
 * A RectF that also carries the character drawn inside it, so it can be used wherever a box is
 * expected.
 */
package dk.lannerex.pdf.model;

import android.graphics.RectF;

/**
 * One character of a page's text with its box in page units.
 */
public class TextChar extends RectF {

    public final char c;

    public TextChar(float left, float top, float right, float bottom, char c) {
        super(left, top, right, bottom);
        this.c = c;
    }
}
