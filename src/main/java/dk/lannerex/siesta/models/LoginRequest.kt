/*
 * Gson login request body with email and password fields serialized under those names.
 */
package dk.lannerex.siesta.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @Expose
    @SerializedName("email")
    val email: String,
    @Expose
    @SerializedName("password")
    val password: String
)
