/*
 * Request body for login, registration and password reset, filled from the calling Context. Every
 * constructor sets the security key from CommonUtil, and the first two also attach the FCM token
 * from SharedPrefsUtils. Fields a constructor does not set stay null.
 */
package com.allelia.forgiveit.login;

import android.content.Context;

import com.base.basemodule.CommonUtil;
import com.allelia.forgiveit.SharedPrefsUtils;

public class LoginRequest {

    private String key = null;
    private String email = null;
    private String password = null;
    private String name = null;
    private String fcm = null;
    private String last_name = null;
    private String subscribe = null;

    /**
     * Full form, with name, password and subscribe all set from the arguments.
     */
    public LoginRequest(Context context, String email, String name, String password, String subscribe) {
        this.key = CommonUtil.SecurityKey(context);
        this.fcm = SharedPrefsUtils.getFcm(context);
        this.email = email;
        this.name = name;
        this.password = password;
        this.subscribe = subscribe;
    }

    public LoginRequest(Context context, String email, String name, int value) {
        this.key = CommonUtil.SecurityKey(context);
        this.fcm = SharedPrefsUtils.getFcm(context);
        this.email = email;
        // value 1: social login sends a name, otherwise the second argument is the password
        if (value == 1)
            this.name = name;
        else
            this.password = name;
    }

    /**
     * Sets only the key and the email, with no FCM token; LoginRegister uses it for password
     * reset.
     */
    public LoginRequest(Context context, String email) {
        this.key = CommonUtil.SecurityKey(context);
        this.email = email;
    }
}
