// Robolectric shadow for the project's PdfAnnotationManager natives: media annotations under a tap and their embedded files, over PDFBox.
package com.shockwave.pdfium.shadows;

import com.shockwave.pdfium.NativeHandles;
import com.shockwave.pdfium.PdfAnnotation;
import com.shockwave.pdfium.PdfAnnotationManager;
import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@Implements(value = PdfAnnotationManager.class, isInAndroidSdk = false)
public class ShadowPdfAnnotationManager {
    private static final List<String> MEDIA = Arrays.asList("RichMedia", "Screen", "Movie");
    private static final List<COSName> UPWARD = Arrays.asList(COSName.P, COSName.PARENT, COSName.getPDFName("Popup"),
            COSName.getPDFName("IRT"), COSName.AP);

    /** The topmost media annotation (RichMedia, Screen, Movie) at (x, y), page points with y down; null if none. */
    @Implementation
    protected PdfAnnotation clickAnnotation(long annotationHandle, float x, float y) {
        PdfDocument.Page page = NativeHandles.get(annotationHandle);
        if (page == null) return null;
        try {
            List<PDAnnotation> annotations = page.page.getAnnotations();
            for (int i = annotations.size() - 1; i >= 0; i--) {
                PDAnnotation annotation = annotations.get(i);
                PDRectangle rect = annotation.getRectangle();
                if (!MEDIA.contains(annotation.getSubtype()) || rect == null) continue;
                float[] a = page.toDisplay(rect.getLowerLeftX(), rect.getLowerLeftY(), 0);
                float[] b = page.toDisplay(rect.getUpperRightX(), rect.getUpperRightY(), 0);
                float left = Math.min(a[0], b[0]), top = Math.min(a[1], b[1]);
                float right = Math.max(a[0], b[0]), bottom = Math.max(a[1], b[1]);
                if (x >= left && x < right && y >= top && y < bottom) {
                    return new PdfAnnotation(left, top, right, bottom, typeOf(annotation.getSubtype()),
                            NativeHandles.put(page.document, annotation.getCOSObject()));
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** Writes the annotation's embedded file (a video when there are several) into directory; its path, or null. */
    @Implementation
    protected String extractRichMediaContent(PdfAnnotation annotation, String directory) {
        COSDictionary dict = NativeHandles.get(annotation.annotationPtr);
        if (dict == null) return null;
        List<PDComplexFileSpecification> files = new ArrayList<>();
        collectFiles(dict, Collections.newSetFromMap(new IdentityHashMap<>()), files);
        PDComplexFileSpecification chosen = null;
        for (PDComplexFileSpecification file : files) {
            if (chosen == null || isVideo(file) && !isVideo(chosen)) chosen = file;
        }
        PDEmbeddedFile embedded = chosen == null ? null : chosen.getEmbeddedFile();
        if (embedded == null) return null;
        String name = chosen.getFilename() == null ? "" : new File(chosen.getFilename()).getName();
        File out = new File(directory, name.isEmpty() ? "richmedia_" + annotation.annotationPtr : name);
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(embedded.toByteArray());
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static void collectFiles(COSBase base, Set<COSBase> seen, List<PDComplexFileSpecification> files) {
        if (base instanceof COSObject) base = ((COSObject) base).getObject();
        if (base == null || !seen.add(base)) return;
        if (base instanceof COSArray) {
            for (COSBase item : (COSArray) base) collectFiles(item, seen, files);
        } else if (base instanceof COSDictionary) {
            COSDictionary dict = (COSDictionary) base;
            if (dict.containsKey(COSName.EF)) {
                files.add(new PDComplexFileSpecification(dict));
                return;
            }
            for (COSName key : dict.keySet()) {
                if (!UPWARD.contains(key)) collectFiles(dict.getItem(key), seen, files);
            }
        }
    }

    private static boolean isVideo(PDComplexFileSpecification file) {
        String name = file.getFilename();
        return name != null && name.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|m4v|mov|3gp|webm|mkv|avi)");
    }

    /** PdfAnnotation.Type's ordinal for a /Subtype, or -1 (UNKNOWN, e.g. RichMedia). */
    private static int typeOf(String subtype) {
        try {
            return PdfAnnotation.Type.valueOf("3D".equals(subtype) ? "A3D" : subtype.toUpperCase(Locale.ROOT)).ordinal();
        } catch (IllegalArgumentException | NullPointerException e) {
            return -1;
        }
    }
}
