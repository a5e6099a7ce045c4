/*
 * Gson model for one reply, filled by reflection from the JSON keys date, subject, message and
 * sender. There are no setters, so values come only from parsing.
 */
package com.allelia.forgiveit.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reply to a message, as listed in Messages.reply.
 */
public class Reply {
    /**
     * A field whose key is missing from the JSON stays null.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sender")
    @Expose
    private String sender;

    public String getDate() {
        return date;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }
}
