/*
 * Builds a horizontal row of three bold labels in code, each with zero width and a weight, so they
 * split the width in a 2:1:1 ratio.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.epoxy.ModelView;

import dk.lannerex.siesta.R;

/**
 * Column labels above the cart's product rows: product, quantity and price.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class ProductItemLabelRow extends LinearLayout {

    public ProductItemLabelRow(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 8 dp of padding on every side, converted to whole pixels for the screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // The product label gets half the width, and quantity and price a quarter each. On a 400
        // px row after padding, that is 200, 100 and 100 px.
        addLabel(R.string.label_row_product, 2f, Gravity.START);
        addLabel(R.string.label_row_quantity, 1f, Gravity.CENTER);
        addLabel(R.string.label_row_price, 1f, Gravity.END);
    }

    private void addLabel(@StringRes int text, float weight, int gravity) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTypeface(null, Typeface.BOLD);
        label.setGravity(gravity);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
    }
}
