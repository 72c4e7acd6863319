package dk.lannerex.siesta.interfaces;

/**
 * Single callback through which a view asks its listener for a sync.
 */
public interface OnSyncRequestListener {
    void onSyncRequested();
}
