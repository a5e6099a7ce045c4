/*
 * Carries one sent-message record that Gson decodes, and makes it Parcelable. It matches
 * Receivemessage, except that a receiver id and receivername take the place of the sender fields.
 * No setters are declared, so every field is read-only after decoding.
 */
package com.allelia.forgiveit.alldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sendmessage implements Parcelable {

    /**
     * Fields are boxed Integer or String, so any key absent from the JSON leaves null, and the
     * getters pass that null on unchanged.
     */
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;
    @SerializedName("SendID")
    @Expose
    private Integer sendID;
    @SerializedName("receiver")
    @Expose
    private Integer receiver;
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
    @SerializedName("receivername")
    @Expose
    private String receivername;

    public String getProfilePic() {
        return profilePic;
    }

    public Integer getSendID() {
        return sendID;
    }

    public Integer getReceiver() {
        return receiver;
    }

    public String getReceivername() {
        return receivername;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order puts receivername directly after receiver, ahead of forgive and
        // status. The Parcel constructor must read in this same order. Otherwise later fields
        // receive each other's bytes, and readValue can fail on a mismatched tag.
        dest.writeString(this.profilePic);
        dest.writeValue(this.sendID);
        dest.writeValue(this.receiver);
        dest.writeString(this.receivername);
        dest.writeValue(this.forgive);
        dest.writeValue(this.status);
        dest.writeValue(this.messageId);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageContent);
        dest.writeString(this.video);
    }

    public Sendmessage() {
    }

    /**
     * readString pairs with writeString and readValue with writeValue. Mixing the two on the same
     * slot breaks decoding, because writeValue stores a type tag before the value.
     */
    protected Sendmessage(Parcel in) {
        this.profilePic = in.readString();
        this.sendID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiver = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receivername = in.readString();
        this.forgive = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageTitle = in.readString();
        this.messageContent = in.readString();
        this.video = in.readString();
    }

    /**
     * CREATOR must be public, static and named exactly CREATOR, so that the Android framework and
     * RootData's createTypedArrayList can rebuild instances.
     */
    public static final Parcelable.Creator<Sendmessage> CREATOR = new Parcelable.Creator<Sendmessage>() {
        @Override
        public Sendmessage createFromParcel(Parcel source) {
            return new Sendmessage(source);
        }

        @Override
        public Sendmessage[] newArray(int size) {
            return new Sendmessage[size];
        }
    };
}
