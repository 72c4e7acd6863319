// Stand-in for the PDFium fork's RectCoord: which side of a link rectangle to read.
package com.shockwave.pdfium.consts;

public enum RectCoord {
    LEFT(0), TOP(1), RIGHT(2), BOTTOM(3);

    private final int mValue;

    RectCoord(int value) {
        mValue = value;
    }

    public int intVal() {
        return mValue;
    }
}
