/*
 * Holds the add-script request body: the given title and content, plus a key from
 * CommonUtil.SecurityKey and the token from SharedPrefsUtils, both read at construction.
 */
package com.allelia.forgiveit.recording;

import android.content.Context;

import com.base.basemodule.CommonUtil;
import com.allelia.forgiveit.SharedPrefsUtils;

public class AddScriptModel {
    private String key;
    private String token;
    private String title;
    private String content;

    public AddScriptModel(Context context,String title,String content){
        key= CommonUtil.SecurityKey(context);
        token= SharedPrefsUtils.getToken(context);
        this.title=title;
        this.content=content;
    }

}
