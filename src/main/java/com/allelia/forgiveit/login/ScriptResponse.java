/*
 * Gson model of the script endpoint's reply. Register treats status 1 as success, then stores both
 * lists in SnappyDB and the message list's size as the count.
 */
package com.allelia.forgiveit.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScriptResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Both lists start empty, so a reply that omits the key still yields an empty list instead of
     * null.
     */
    @SerializedName("script")
    @Expose
    private List<Script> scripts = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private List<Messages> message = new ArrayList<>();

    public String getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public List<Script> getScripts() {
        return scripts;
    }

    public List<Messages> getMessage() {
        return message;
    }
}
