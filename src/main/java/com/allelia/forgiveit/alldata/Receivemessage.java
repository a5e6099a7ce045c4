/*
 * Carries one received-message record that Gson decodes, with a sender id and name, a status, a
 * forgive value, the message text and a video string, and makes it Parcelable. The status is the
 * only field that can change after decoding, through setStatus, and a later parcel carries the
 * changed value.
 */
package com.allelia.forgiveit.alldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Receivemessage implements Parcelable {

    /**
     * Every field is a nullable String or Integer, so any key missing from the JSON stays null and
     * its getter returns null.
     */
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;

    @SerializedName("SendID")
    @Expose
    private Integer sendID;

    @SerializedName("sender")
    @Expose
    private Integer sender;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("forgive")
    @Expose
    private Integer forgive;

    @SerializedName("message_id")
    @Expose
    private Integer messageId;

    @SerializedName("message_title")
    @Expose
    private String messageTitle;

    @SerializedName("message_content")
    @Expose
    private String messageContent;

    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("sendername")
    @Expose
    private String sendername;

    public String getProfilePic() {
        return profilePic;
    }

    public Integer getSendID() {
        return sendID;
    }

    public Integer getSender() {
        return sender;
    }

    public String getSendername() {
        return sendername;
    }

    public Integer getForgive() {
        return forgive;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getVideo() {
        return video;
    }

    /**
     * The only setter here. It replaces the status, so a copy written to a Parcel afterwards
     * carries the new value. All other fields keep the values Gson set.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order differs from the declaration order: sendername is written right after
        // sender, not last. The Parcel constructor below follows this written order, and the two
        // must stay matched.
        dest.writeString(this.profilePic);
        dest.writeValue(this.sendID);
        dest.writeValue(this.sender);
        dest.writeString(this.sendername);
        dest.writeValue(this.forgive);
        dest.writeValue(this.status);
        dest.writeValue(this.messageId);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageContent);
        dest.writeString(this.video);
    }

    public Receivemessage() {
    }

    /**
     * Mirrors writeToParcel step by step. readValue with the Integer class loader returns the
     * boxed value or null, matching the tag that writeValue stored.
     */
    protected Receivemessage(Parcel in) {
        this.profilePic = in.readString();
        this.sendID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sendername = in.readString();
        this.forgive = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageTitle = in.readString();
        this.messageContent = in.readString();
        this.video = in.readString();
    }

    public static final Parcelable.Creator<Receivemessage> CREATOR = new Parcelable.Creator<Receivemessage>() {
        @Override
        public Receivemessage createFromParcel(Parcel source) {
            return new Receivemessage(source);
        }

        @Override
        public Receivemessage[] newArray(int size) {
            return new Receivemessage[size];
        }
    };
}
