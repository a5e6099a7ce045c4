/*
 * Holds one recording's send request; Sent.Upload serializes it with Gson, so every field, under
 * its declared name, goes into the "param" JSON sent with the video, filePath included.
 */
package com.allelia.forgiveit.recording;

import android.content.Context;

import com.base.basemodule.CommonUtil;
import com.allelia.forgiveit.SharedPrefsUtils;

public class UploadParams {


    private final String key;
    private String receiver;
    private String SID;
    private String filePath;
    private String duration;
    private String message;

    public String getToken() {
        return token;
    }

    private String subject;
    private String token;
    private String file_size;

    /**
     * key and token are read from the context when the object is built, so they reflect the stored
     * login at construction time rather than at send time.
     */
    public UploadParams(Context context, String receiver, String subject, String message, String SID, String filePath, String duration, String file_size) {
        this.key = CommonUtil.SecurityKey(context);
        this.token = SharedPrefsUtils.getToken(context);
        this.receiver = receiver;
        this.subject = subject;
        this.message = message;
        this.SID = SID;
        this.filePath = filePath;
        this.file_size = file_size;
        this.duration = duration;
    }

    public String getKey() {
        return key;
    }

    /**
     * Comma-separated addresses; Sent.Upload splits them on commas and trims each one before
     * validating.
     */
    public String getReceiver() {
        return receiver;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getSID() {
        return SID;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDuration() {
        return duration;
    }
}
