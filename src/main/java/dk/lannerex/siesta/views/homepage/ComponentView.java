/*
 * Common LinearLayout base for the home page component views.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.widget.LinearLayout;

public class ComponentView extends LinearLayout {
    public ComponentView(Context context) {
        super(context);
    }
}
