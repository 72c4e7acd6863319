/*
 * Collects the links on one PDF page through native calls, turning each link's page-space
 * rectangle into device coordinates and resolving its target page and action. getPageLinks opens
 * the page on demand, walks the links with a native enumerator whose cursor lives in one-element
 * arrays, and builds a PDFLink for each link. All work holds a per-instance lock, and
 * rectToDeviceInternal takes the same lock again, which Java monitors allow because they are
 * reentrant.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;

import com.shockwave.pdfium.consts.ActionType;
import com.shockwave.pdfium.consts.RectCoord;

import java.util.ArrayList;

public class PdfiumLinks {

    private final PdfiumCore core;
    private final Object lock = new Object();

    public PdfiumLinks(PdfiumCore core) {
        this.core = core;
    }

    public ArrayList<PDFLink> getPageLinks(PdfDocument doc, int index) {
        synchronized (lock) {
            // An index outside the document yields an empty list rather than an exception.
            if ((index < 0) || (index >= core.getPageCount(doc))) {
                return new ArrayList<>();
            }

            ArrayList<PDFLink> links = new ArrayList<>();
            // One-element arrays carry the enumeration position and the current link pointer
            // across native calls; starting both at 0 begins at the first link.
            int[] startPos = new int[1];
            long[] linkPtr = new long[1];
            startPos[0] = 0;
            linkPtr[0] = 0;

            long docPtr = doc.mNativeDocPtr;
            // The page is opened if it is not loaded yet; if it is still absent after opening, an
            // empty list is returned.
            if (!doc.hasPage(index)) {
                core.openPage(doc, index);
                if (!doc.hasPage(index)) {
                    return new ArrayList<>();
                }
            }
            long pagePtr = doc.mNativePagesPtr.get(index);
            // The page size in points is used as the device size with no offset or rotation, so
            // device coordinates come out at one unit per point.
            int pageWith = core.getPageWidthPoint(doc, index);
            int pageHeight = core.getPageHeightPoint(doc, index);
            while (nativePDFLinkEnumerate(pagePtr, startPos, linkPtr)) {
                long current = linkPtr[0];
                float left = nativePDFLinkGetRectCoord(current, RectCoord.LEFT.intVal());
                float top = nativePDFLinkGetRectCoord(current, RectCoord.TOP.intVal());
                float right = nativePDFLinkGetRectCoord(current, RectCoord.RIGHT.intVal());
                float bottom = nativePDFLinkGetRectCoord(current, RectCoord.BOTTOM.intVal());

                RectF link = new RectF(left, top, right, bottom);

                rectToDeviceInternal(pagePtr, link, 0, 0, pageWith, pageHeight, 0);

                long dest = nativePDFLinkGetDest(docPtr, current);
                // -1 marks a link with no destination page.
                long pageIndex = -1;
                if (dest != 0) {
                    pageIndex = nativePDFDestGetPageIndex(docPtr, dest);
                }

                ActionType actionType = null;
                String uri = "";
                long action = nativePDFLinkGetAction(current);
                // An explicit action decides the type, and only a URI action fills uri; with no
                // action, a link that has a destination page becomes GOTO, otherwise actionType
                // stays null and uri stays empty.
                if (action != 0) {
                    actionType = ActionType.fromInt((int) nativePDFActionGetType(action));
                    if (actionType == ActionType.PDFACTION_URI) {
                        uri = nativePDFActionGetURI(docPtr, action);
                    }
                } else if (pageIndex >= 0) {
                    actionType = ActionType.PDFACTION_GOTO;
                }

                links.add(new PDFLink(link, actionType, uri, pageIndex));
            }

            return links;
        }
    }

    /**
     * Maps the rectangle's two corners to device coordinates in place; the native call returns
     * ints, so the results are whole numbers.
     */
    private void rectToDeviceInternal(long pagePtr, RectF rect, int start_x,
            int start_y, int size_x, int size_y, int rotate) {
        synchronized (lock) {
            int[] temp = new int[2];

            nativePDFPageToDevice(pagePtr, start_x, start_y, size_x, size_y, rotate,
                    rect.left, rect.top, temp);
            rect.left = temp[0];
            rect.top = temp[1];

            nativePDFPageToDevice(pagePtr, start_x, start_y, size_x, size_y, rotate,
                    rect.right, rect.bottom, temp);
            rect.right = temp[0];
            rect.bottom = temp[1];

            // Mapping can flip an axis (page y usually grows upward), so the corners are reordered
            // to keep left <= right and top <= bottom; for example, top 700 and bottom 100 become
            // top 100 and bottom 700.
            if (rect.right < rect.left) {
                float t = rect.right;
                rect.right = rect.left;
                rect.left = t;
            }

            if (rect.bottom < rect.top) {
                float t = rect.bottom;
                rect.bottom = rect.top;
                rect.top = t;
            }
        }
    }

    private native long nativePDFActionGetType(long action);

    private native String nativePDFActionGetURI(long docPtr, long action);

    private native long nativePDFDestGetPageIndex(long docPtr, long dest);

    private native boolean nativePDFLinkEnumerate(long pagePtr, int[] start_pos, long[] link_ptr);

    private native float nativePDFLinkGetRectCoord(long link_ptr, int coordId);

    private native long nativePDFLinkGetAction(long link_ptr);

    private native long nativePDFLinkGetDest(long docPtr, long link_ptr);

    private native void nativePDFPageToDevice(long pagePtr, int start_x,
            int start_y, int size_x, int size_y, int rotate, double page_x,
            double page_y, int[] device_x_y);

}
