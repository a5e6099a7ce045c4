/*
 * Gson model for one message record: each field maps to the JSON key named in its SerializedName,
 * and the getters return the parsed values unchanged.
 */
package com.allelia.forgiveit.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Messages {
    /**
     * Expose matters only when the Gson instance is built to skip fields without it; a plain Gson
     * reads every field either way.
     */
    @SerializedName("MID")
    @Expose
    private String mID;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("scripttitle")
    @Expose
    private String scripttitle;
    @SerializedName("composername")
    @Expose
    private String composername;
    /**
     * Numeric fields are boxed Integers, so a key missing from the JSON leaves them null, and
     * unboxing them into an int would throw.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("forgive")
    @Expose
    private Integer forgive;
    @SerializedName("open")
    @Expose
    private Integer open;
    @SerializedName("replycount")
    @Expose
    private Integer replycount;
    /**
     * Starts as an empty list, so getReply is not null when the reply key is absent; an explicit
     * JSON null still replaces it with null.
     */
    @SerializedName("reply")
    @Expose
    private List<Reply> reply = new ArrayList<>();

    public String getmID() {
        return mID;
    }

    public String getDate() {
        return date;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getFile() {
        return file;
    }

    public String getScripttitle() {
        return scripttitle;
    }

    public String getComposername() {
        return composername;
    }

    public Integer getType() {
        return type;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getForgive() {
        return forgive;
    }

    public Integer getOpen() {
        return open;
    }

    public Integer getReplycount() {
        return replycount;
    }

    public List<Reply> getReply() {
        return reply;
    }

    /**
     * The only setter, so forgive is the one value that can be updated locally after parsing.
     */
    public void setForgive(Integer forgive) {
        this.forgive = forgive;
    }
}
