/*
 * Tracks whether the text changed while the field had focus. The flag is cleared each time focus
 * is gained and set by text changes made while focused. It is kept after focus is lost, so
 * isChanged() can still be read then.
 */
package dk.lannerex.siesta.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText that tells whether the user changed its text since it last gained focus.
 */
public class ExtendedEditText extends AppCompatEditText {

    private boolean changed;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text set in code while the field has no focus is not a user change.
        if (hasFocus()) {
            changed = true;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Cleared before super dispatches the focus event, so focus listeners already see false on
        // gaining focus; losing focus leaves the flag for them to read.
        if (focused) {
            changed = false;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public boolean isChanged() {
        return changed;
    }
}
