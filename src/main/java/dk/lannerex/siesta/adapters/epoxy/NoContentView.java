/*
 * Empty-state view that fills its parent in both directions and inflates no_content_layout into
 * itself, showing an image and a description text. Every constructor chains to the three-argument
 * one, which inflates the layout and binds both child views before any setter can run. The colour
 * and drawable setters treat 0 as unset and fall back to a default resource.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.ModelProp;
import com.airbnb.epoxy.ModelView;
import com.airbnb.epoxy.TextProp;

import dk.lannerex.siesta.R;

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
public class NoContentView extends RelativeLayout {
    @BindView(R.id.description_view)
    TextView description;
    @BindView(R.id.image_view)
    ImageView imageView;

    public NoContentView(@NonNull Context context) {
        this(context, null);
    }

    public NoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(context, R.layout.no_content_layout, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The default string resource is what the model starts from when no description has been
     * given.
     */
    @TextProp(defaultRes = R.string.No_Content)
    public void setDescription(CharSequence charSequence) {
        description.setText(charSequence);
    }

    /**
     * A value of 0 is replaced by siestaDarkBlue. The same resolved colour tints the text and,
     * through SRC_IN, the image, so the image keeps its shape but takes that single colour.
     */
    @ModelProp
    public void setColor(@ColorRes int color) {
        color = color == 0 ? R.color.siestaDarkBlue : color;
        description.setTextColor(ContextCompat.getColor(getContext(), color));
        imageView.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * A value of 0 is replaced by ic_no_content, so a model whose drawable was never set still
     * shows an image.
     */
    @ModelProp
    public void setDrawable(@DrawableRes int drawable) {
        drawable = drawable == 0 ? R.drawable.ic_no_content : drawable;
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawable));
    }
}
