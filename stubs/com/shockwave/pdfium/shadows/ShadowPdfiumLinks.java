// Robolectric shadow for the project's PdfiumLinks natives (PDFium's FPDFLink_*, FPDFAction_*, FPDF_PageToDevice), over PDFBox.
package com.shockwave.pdfium.shadows;

import com.shockwave.pdfium.NativeHandles;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumLinks;
import com.shockwave.pdfium.consts.ActionType;
import com.shockwave.pdfium.consts.RectCoord;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

@Implements(value = PdfiumLinks.class, isInAndroidSdk = false)
public class ShadowPdfiumLinks {

    /** Steps through the page's link annotations: startPos is the next /Annots index, linkPtr gets the link. */
    @Implementation
    protected boolean nativePDFLinkEnumerate(long pagePtr, int[] startPos, long[] linkPtr) {
        PdfDocument.Page page = NativeHandles.get(pagePtr);
        if (page == null) return false;
        try {
            List<PDAnnotation> annotations = page.page.getAnnotations();
            for (int i = startPos[0]; i < annotations.size(); i++) {
                if (annotations.get(i) instanceof PDAnnotationLink) {
                    linkPtr[0] = NativeHandles.put(page.document, annotations.get(i).getCOSObject());
                    startPos[0] = i + 1;
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /** A side of the link's /Rect in PDF space (y up). */
    @Implementation
    protected float nativePDFLinkGetRectCoord(long linkPtr, int coordId) {
        COSDictionary link = NativeHandles.get(linkPtr);
        PDRectangle rect = link == null ? null : new PDAnnotationLink(link).getRectangle();
        if (rect == null) return 0;
        switch (RectCoord.values()[coordId]) {
            case LEFT: return rect.getLowerLeftX();
            case TOP: return rect.getUpperRightY();
            case RIGHT: return rect.getUpperRightX();
            default: return rect.getLowerLeftY();
        }
    }

    @Implementation
    protected long nativePDFLinkGetAction(long linkPtr) {
        COSDictionary link = NativeHandles.get(linkPtr);
        COSBase action = link == null ? null : link.getDictionaryObject(COSName.A);
        return action instanceof COSDictionary ? NativeHandles.put(NativeHandles.ownerOf(linkPtr), action) : 0;
    }

    /** The link's /Dest, else its GoTo action's, with named destinations looked up. */
    @Implementation
    protected long nativePDFLinkGetDest(long docPtr, long linkPtr) {
        PDDocument document = NativeHandles.get(docPtr);
        COSDictionary dict = NativeHandles.get(linkPtr);
        if (document == null || dict == null) return 0;
        try {
            PDAnnotationLink link = new PDAnnotationLink(dict);
            PDDestination dest = link.getDestination();
            if (dest == null && link.getAction() instanceof PDActionGoTo) {
                dest = ((PDActionGoTo) link.getAction()).getDestination();
            }
            if (dest instanceof PDNamedDestination) {
                dest = document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
            }
            return dest instanceof PDPageDestination ? NativeHandles.put(document, dest.getCOSObject()) : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected long nativePDFDestGetPageIndex(long docPtr, long dest) {
        COSArray array = NativeHandles.get(dest);
        try {
            PDDestination destination = array == null ? null : PDDestination.create(array);
            return destination instanceof PDPageDestination ? ((PDPageDestination) destination).retrievePageNumber() : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected long nativePDFActionGetType(long action) {
        COSDictionary dict = NativeHandles.get(action);
        String type = dict == null ? null : dict.getNameAsString(COSName.S);
        if ("GoTo".equals(type)) return ActionType.PDFACTION_GOTO.intVal();
        if ("GoToR".equals(type)) return ActionType.PDFACTION_REMOTEGOTO.intVal();
        if ("URI".equals(type)) return ActionType.PDFACTION_URI.intVal();
        if ("Launch".equals(type)) return ActionType.PDFACTION_LAUNCH.intVal();
        return ActionType.PDFACTION_UNSUPPORTED.intVal();
    }

    @Implementation
    protected String nativePDFActionGetURI(long docPtr, long action) {
        COSDictionary dict = NativeHandles.get(action);
        // The URI comes back as stored in the action; PDFium's own lookup prefixes a relative URI
        // with the catalog's /URI /Base, which this shadow skips.
        String uri = dict == null ? null : new PDActionURI(dict).getURI();
        return uri == null ? "" : uri;
    }

    /** Maps a point of PDF space to a device area of size_x x size_y at (start_x, start_y), rotated a further rotate quarter turns. */
    @Implementation
    protected void nativePDFPageToDevice(long pagePtr, int start_x, int start_y, int size_x, int size_y, int rotate,
                                         double page_x, double page_y, int[] device_x_y) {
        PdfDocument.Page page = NativeHandles.get(pagePtr);
        if (page == null) return;
        float[] point = page.toDisplay(page_x, page_y, rotate);
        boolean turned = ((page.page.getRotation() / 90 + rotate) & 1) == 1;
        PDRectangle box = page.box();
        float width = turned ? box.getHeight() : box.getWidth();
        float height = turned ? box.getWidth() : box.getHeight();
        device_x_y[0] = start_x + Math.round(point[0] * size_x / width);
        device_x_y[1] = start_y + Math.round(point[1] * size_y / height);
    }
}
