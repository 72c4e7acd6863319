/*
 * Fixed placeholder view that fills its parent's width, wraps its height and inflates
 * no_customers_selected into itself. It takes no properties, so its model carries only id,
 * listener and span settings. Both shorter constructors chain to the three-argument one.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.airbnb.epoxy.ModelView;

import dk.lannerex.siesta.R;

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class NoCustomersSelectedView extends RelativeLayout {

    public NoCustomersSelectedView(@NonNull Context context) {
        this(context, null);
    }

    public NoCustomersSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoCustomersSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.no_customers_selected, this);
    }
}
