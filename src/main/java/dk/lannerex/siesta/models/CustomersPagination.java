/*
 * Wraps the list Gson reads from the answer's data array. getCustomers returns null when that key
 * is absent.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of customers from the customer list or search.
 */
public class CustomersPagination {
    @Expose
    @SerializedName("data")
    private List<Customer> customers;

    public List<Customer> getCustomers() { return customers; }
}
