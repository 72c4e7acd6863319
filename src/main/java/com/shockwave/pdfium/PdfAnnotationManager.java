/*
 * Pairs a Java object with a native peer whose handle lives in nativeHandle; the constructor
 * passes the new object to native initialize, and native finalize runs when it is collected.
 */
package com.shockwave.pdfium;

import android.support.annotation.NonNull;

public class PdfAnnotationManager {
    /* Handle to the native peer. */
    private long nativeHandle;

    public PdfAnnotationManager() {
        initialize(this);
    }

    protected native void initialize(PdfAnnotationManager pdfAnnotationManager);

    @Override
    protected native void finalize() throws Throwable;

    public native PdfAnnotation clickAnnotation(long annotationHandle,
                                                float x, float y);

    public native String extractRichMediaContent(@NonNull PdfAnnotation annotation, @NonNull String objId);

}
