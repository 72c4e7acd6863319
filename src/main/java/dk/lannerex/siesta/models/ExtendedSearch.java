/*
 * Pairs a page number with the highlighted sentences that matched on that page. Publication holds
 * a list of these in a field that Realm does not store.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page hit of a full-text search, with the matching sentences (terms wrapped in <em>).
 */
public class ExtendedSearch {
    @Expose
    @SerializedName("pageNo")
    private int pageNo;
    @Expose
    @SerializedName("highlight")
    private List<String> highlight;

    public int getPageNo() { return pageNo; }

    public List<String> getHighlight() { return highlight; }
}
