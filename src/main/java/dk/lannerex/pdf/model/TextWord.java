/*
 * Builds a word's box by adding its characters one at a time.
 */
package dk.lannerex.pdf.model;

import android.graphics.RectF;

/**
 * A word of a page's text, as the union of its characters' boxes.
 */
public class TextWord extends RectF {

    /**
     * Each call widens the box to cover tc; while the box is still empty it simply takes tc's box.
     */
    public void add(TextChar tc) {
        union(tc);
    }
}
