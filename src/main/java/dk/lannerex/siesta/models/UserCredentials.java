/*
 * Holds the email, password and device id of the last login. It is built once through its
 * constructor, and the email and password are read back through the getters.
 */
package dk.lannerex.siesta.models;

/**
 * The last login's credentials, kept in preferences for the periodic re-login.
 */
public class UserCredentials {
    private String email;
    private String password;
    private String deviceId;

    public UserCredentials(String email, String password, String deviceId) {
        this.email = email;
        this.password = password;
        this.deviceId = deviceId;
    }

    public String getEmail() { return email; }

    public String getPassword() { return password; }
}
