/*
 * Request body that pairs the key from CommonUtil.SecurityKey with a message id, used for the
 * forgive call.
 */
package com.allelia.forgiveit.messages;

import android.content.Context;

import com.base.basemodule.CommonUtil;

public class MessageOpenRequest {
    private String key, id;

    public MessageOpenRequest(Context context, String id) {
        this.key = CommonUtil.SecurityKey(context);
        this.id = id;
    }
}
