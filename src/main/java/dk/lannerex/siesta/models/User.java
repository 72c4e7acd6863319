/*
 * Gson body for the password reset, written as the JSON keys "email" and "password". It has no
 * getters, so it is only built and sent.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as sent to the password reset.
 */
public class User {
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("password")
    private String password;

    public User(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
