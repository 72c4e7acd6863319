/*
 * Callback for a tap on a share activity, identified by a string id.
 */
package dk.lannerex.siesta.interfaces;

public interface OnShareActivityClickedListener {
    void onShareActivityClicked(String shareActivityId);
}
