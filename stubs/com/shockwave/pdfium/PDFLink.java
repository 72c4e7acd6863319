// Stand-in for the PDFium fork's PDFLink: a link's rectangle on its page, action type, URI and target page.
package com.shockwave.pdfium;

import android.graphics.RectF;

import com.shockwave.pdfium.consts.ActionType;

public class PDFLink {
    private final RectF mRect;
    private final ActionType mType;
    private final String mUri;
    private final long mPage;

    public PDFLink(RectF rect, ActionType type, String uri, long page) {
        mRect = rect;
        mType = type;
        mUri = uri;
        mPage = page;
    }

    public ActionType getType() {
        return mType;
    }

    public float getLeft() {
        return mRect.left;
    }

    public float getTop() {
        return mRect.top;
    }

    public float getRight() {
        return mRect.right;
    }

    public float getBottom() {
        return mRect.bottom;
    }

    public long getPage() {
        return mPage;
    }

    public String getURI() {
        return mUri;
    }
}
