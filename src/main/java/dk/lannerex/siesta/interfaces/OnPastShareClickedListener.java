/*
 * Callback for taps and long presses on a past share, given its id.
 */
package dk.lannerex.siesta.interfaces;

public interface OnPastShareClickedListener {
    void onPastShareClicked(int shareId);
    void onPastShareLongClicked(int shareId);
}
