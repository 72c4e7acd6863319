package dk.lannerex.siesta.interfaces;

/**
 * Callback that receives the number of the page that became current.
 */
public interface TImeoutPaginationListener {
    void onPageChanged(int page);
}
