/*
 * Maps a JSON reply with response, status and message fields through Gson annotations; status is a
 * boxed Integer, so it is null when the field is absent.
 */
package com.allelia.forgiveit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
