/*
 * Maps the add-script JSON reply through Gson: status holds the outcome code and script holds the
 * new script's id, which AddScript stores with the title and content it sent.
 */
package com.allelia.forgiveit.recording;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddScriptResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("script")
    @Expose
    private String script;



    public String getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public String getScript() {
        return script;
    }

}
