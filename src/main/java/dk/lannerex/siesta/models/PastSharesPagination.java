/*
 * Pairs one page of past shares with the paging state from the same answer. Either getter returns
 * null when its key is absent.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's past shares.
 */
public class PastSharesPagination {
    @Expose
    @SerializedName("data")
    private List<PastShare> shares;
    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    public List<PastShare> getShares() { return shares; }

    public Pagination getPagination() { return pagination; }
}
