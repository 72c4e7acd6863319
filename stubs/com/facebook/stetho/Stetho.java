// Stand-in for Facebook's Stetho debug bridge: there is no Chrome DevTools here, so initialising does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
