/*
 * Gson model of one script entry with the JSON keys "SID", "title" and "content". It is filled
 * during deserialization of ScriptResponse and stored by Register in SnappyDB as part of an array.
 */
package com.allelia.forgiveit.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Script {
    @SerializedName("SID")
    @Expose
    private String sID;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;

    public Script() {
    }

    public String getsID() {
        return sID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Script(String sID, String title, String content) {
        this.sID = sID;
        this.title = title;
        this.content = content;
    }
}
