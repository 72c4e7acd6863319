/*
 * Gson target for one page of the publications sync: the JSON "data" array fills publications and
 * "pagination" fills the page info.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the publications synchronisation.
 */
public class PublicationsPagination {
    @Expose
    @SerializedName("data")
    private List<Publication> publications;
    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    public List<Publication> getPublications() { return publications; }

    public Pagination getPagination() { return pagination; }
}
