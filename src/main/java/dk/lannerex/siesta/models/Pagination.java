/*
 * Holds the current page number and the total page count read by Gson. Both are plain ints, so
 * they read as 0 when the answer leaves them out.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging state of a list answer.
 */
public class Pagination {
    @Expose
    @SerializedName("currentPage")
    private int currentPage;
    @Expose
    @SerializedName("totalPages")
    private int totalPages;

    public int getCurrentPage() { return currentPage; }

    public int getTotalPages() { return totalPages; }
}
