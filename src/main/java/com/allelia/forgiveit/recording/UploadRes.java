/*
 * Gson model of the server's reply to a video upload: Sent.Upload reads path for the LinkedIn and
 * Pinterest shares, message for the toast, and messagelist for the message count and the local
 * message store.
 */
package com.allelia.forgiveit.recording;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.allelia.forgiveit.login.Messages;

import java.util.ArrayList;
import java.util.List;

public class UploadRes {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("path")
    @Expose
    private String path;

    public String getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    /**
     * Starts as an empty list, so a reply without a messagelist key still yields a size of zero.
     */
    @SerializedName("messagelist")
    @Expose
    private List<Messages> messages = new ArrayList<>();


}
