/*
 * Holds the body of a reply request: the message id, subject and text passed in, plus a key taken
 * from CommonUtil.SecurityKey for the given context at construction.
 */
package com.allelia.forgiveit.messages;

import android.content.Context;

import com.base.basemodule.CommonUtil;

public class ReplayRequest {
    private String key;
    private String MID;
    private String subject;
    private String message;

    public ReplayRequest(Context context,String MID,String subject,String message){
        key= CommonUtil.SecurityKey(context);
        this.MID=MID;
        this.subject=subject;
        this.message=message;
    }
}
