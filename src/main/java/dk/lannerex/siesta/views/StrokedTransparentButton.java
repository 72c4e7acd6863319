/*
 * Builds a compound button from an inflated layout holding an icon inside a wrapper, a text label
 * and a progress spinner, all tinted white. The three-argument constructor inflates the layout
 * into this view and binds the four view fields. It then reads the icon, text and icon size from
 * the StrokedTransparentButton styleable attributes and applies them through the same public
 * setters callers use later. iconSize is read once at construction and is used by every later
 * setIcon call.
 */
package dk.lannerex.siesta.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;

public class StrokedTransparentButton extends RelativeLayout {

    @BindView(R.id.icon) ImageView iconImageView;
    @BindView(R.id.icon_wrapper) ViewGroup iconWrapper;
    @BindView(R.id.text) TextView textView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    /**
     * Pixel size for the square icon wrapper; -1 means no size was given, so the wrapper keeps the
     * sizing from the inflated layout.
     */
    private int iconSize = -1;

    public StrokedTransparentButton(Context context) {
        this(context, null);
    }

    public StrokedTransparentButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTransparentButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, since the bound fields are looked up among the views
        // just added as children of this one.
        inflate(context, R.layout.stroked_transparent_button_layout, this);
        ButterKnife.bind(this);
        // Tints the spinner white; this needs progressBar already bound, so it comes after bind.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Indices 0, 1 and 2 below are positions within the styleable array, so they depend on the
        // order of its declared attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTransparentButton);
        Drawable iconDrawable = a.getDrawable(0);
        String text = a.getString(2);
        // Falls back to -1 when the attribute is absent, which setIcon treats as leaving the
        // wrapper size alone.
        iconSize = a.getDimensionPixelSize(1, -1);

        // A missing text attribute yields null here.
        setText(text);
        setIcon(iconDrawable);

        // The TypedArray goes back to the pool and must not be read after this line.
        a.recycle();
    }

    public void setText(@StringRes int text) {
        textView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Resolves a resource id to a Drawable and delegates, so the sizing and tint rules apply to
     * both overloads.
     */
    public void setIcon(@DrawableRes int drawable) {
        setIcon(ContextCompat.getDrawable(getContext(), drawable));
    }

    public void setIcon(Drawable drawable) {
        // For example, iconSize 48 makes the wrapper 48 by 48 pixels; the new params replace the
        // wrapper's previous ones entirely, including any margins they held.
        if (iconSize != -1) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconWrapper.setLayoutParams(lp);
        }
        // The tint is set on every call, so any drawable shows white.
        iconImageView.setColorFilter(Color.WHITE);
        iconImageView.setImageDrawable(drawable);
    }
}
