/*
 * Holds what Gson reads from the login answer: the user's identity, an apiKey, the available
 * accounts, content group ids and permission names. selectedAccount has no JSON mark, so it is
 * null after parsing until setSelectedAccount stores one.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logged-in user as the login call returns it; selectedAccount is chosen on the device.
 */
public class Login {
    /**
     * Boxed Integer rather than int, so a missing id reads as null instead of 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("apiKey")
    private String apiKey;
    @Expose
    @SerializedName("accounts")
    private List<Account> accounts;
    @Expose
    @SerializedName("contentGroupIds")
    private List<Integer> contentGroupIds;
    @Expose
    @SerializedName("permissions")
    private List<String> permissions;
    /**
     * Never filled by Gson; it holds only what setSelectedAccount was given, which need not be an
     * element of accounts.
     */
    private Account selectedAccount;

    public Integer getId() { return id; }

    public String getEmail() { return email; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getApiKey() { return apiKey; }

    public List<Account> getAccounts() { return accounts; }

    public List<Integer> getContentGroupIds() { return contentGroupIds; }

    public List<String> getPermissions() { return permissions; }

    public Account getSelectedAccount() { return selectedAccount; }

    public void setSelectedAccount(Account selectedAccount) { this.selectedAccount = selectedAccount; }
}
