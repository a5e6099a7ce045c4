package com.allelia.forgiveit.login;

import com.allelia.forgiveit.model.CommonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of login.php, register.php and reset.php: the common status and message, plus the
 * account's token, email and name on success.
 */
public class LoginResponse extends CommonResponse {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private String name;

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
