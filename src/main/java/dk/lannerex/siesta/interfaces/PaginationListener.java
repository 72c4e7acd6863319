package dk.lannerex.siesta.interfaces;

/**
 * Single callback through which a view asks its listener for another page.
 */
public interface PaginationListener {
    void onPageRequested();
}
