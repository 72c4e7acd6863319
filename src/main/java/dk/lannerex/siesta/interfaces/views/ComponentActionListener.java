package dk.lannerex.siesta.interfaces.views;

import android.net.Uri;

/**
 * Callback asked to carry out the action that a component gives as a Uri.
 */
public interface ComponentActionListener {
    void performAction(final Uri uri);
}
