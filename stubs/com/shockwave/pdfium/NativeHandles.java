// Stand-in for PDFium's native pointers: long handles to the PDFBox objects behind them, freed with their document.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public final class NativeHandles {
    private static long sNext = 1;
    private static final Map<Long, Object> sObjects = new HashMap<>();
    private static final Map<Long, Object> sOwners = new HashMap<>();
    private static final Map<Object, Long> sIds = new IdentityHashMap<>();

    private NativeHandles() {
    }

    /** The handle of object (the same one each time), released when owner is. */
    public static synchronized long put(Object owner, Object object) {
        Long id = sIds.get(object);
        if (id == null) {
            // Handles count up from 1 rather than being native addresses, so 0, which the code
            // here returns for "none", never names an object.
            id = sNext++;
            sObjects.put(id, object);
            sOwners.put(id, owner);
            sIds.put(object, id);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(long handle) {
        return (T) sObjects.get(handle);
    }

    public static synchronized Object ownerOf(long handle) {
        return sOwners.get(handle);
    }

    public static synchronized void free(long handle) {
        Object object = sObjects.remove(handle);
        sOwners.remove(handle);
        if (object != null) sIds.remove(object);
    }

    public static synchronized void freeAll(Object owner) {
        for (Long handle : new ArrayList<>(sOwners.keySet())) {
            if (sOwners.get(handle) == owner) free(handle);
        }
    }
}
