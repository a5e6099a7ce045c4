/*
 * Holds a token from SharedPrefsUtils and a key from CommonUtil.SecurityKey, both read once when
 * the request is built for a context.
 */
package com.allelia.forgiveit.model;

import android.content.Context;

import com.base.basemodule.CommonUtil;
import com.allelia.forgiveit.SharedPrefsUtils;

public class CommonRequest {
    public CommonRequest(Context context){
        token=SharedPrefsUtils.getToken(context);
        key= CommonUtil.SecurityKey(context);

    }
    private String token;
    private String key;
}
