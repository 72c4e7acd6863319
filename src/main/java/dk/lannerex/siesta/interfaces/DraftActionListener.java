/*
 * Callback for the delete and edit actions on a draft, with no arguments.
 */
package dk.lannerex.siesta.interfaces;

public interface DraftActionListener {
    void onDraftDeleteClicked();
    void onDraftEditClicked();

}
