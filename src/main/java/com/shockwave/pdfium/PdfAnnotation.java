/*
 * Represents an annotation as a rectangle whose type is decoded from a native integer code,
 * optionally carrying a native pointer to the annotation.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;

public class PdfAnnotation extends RectF {
    public enum Type {
        TEXT, LINK, FREETEXT, LINE, SQUARE, CIRCLE, POLYGON,
        POLYLINE, HIGHLIGHT, UNDERLINE, SQUIGGLY, STRIKEOUT,
        STAMP, CARET, INK, POPUP, FILEATTACHMENT, SOUND, MOVIE,
        WIDGET, SCREEN, PRINTERMARK, TRAPNET, WATERMARK, A3D, UNKNOWN
    }

    /**
     * Stays 0 when the first constructor is used.
     */
    public long annotationPtr;

    public final Type type;


    public PdfAnnotation(float left, float top, float right, float bottom, int type) {
        super(left, top, right, bottom);
        // -1 maps to UNKNOWN, and any other value indexes the enum by ordinal, so 0 gives TEXT and
        // a value past the last constant throws ArrayIndexOutOfBoundsException.
        this.type = type == -1 ? Type.UNKNOWN : Type.values()[type];
    }

    public PdfAnnotation(float left, float top, float right, float bottom, int type, long annotationPtr) {
        super(left, top, right, bottom);
        this.type = type == -1 ? Type.UNKNOWN : Type.values()[type];
        this.annotationPtr = annotationPtr;
    }
}
