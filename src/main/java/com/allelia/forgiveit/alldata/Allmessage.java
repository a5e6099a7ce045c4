/*
 * Holds one message record that Gson decodes from JSON, with each field bound to its JSON key
 * through @SerializedName, and makes it Parcelable so it can pass between Android components. A
 * Parcel stores no field names, so writeToParcel and the Parcel constructor must handle the fields
 * in the same order. CREATOR is what the platform calls to rebuild instances.
 */
package com.allelia.forgiveit.alldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Allmessage implements Parcelable {

    /**
     * Ids are boxed Integer, so a JSON key that is absent or null leaves the field null rather
     * than zero.
     */
    @SerializedName("messageID")
    @Expose
    private Integer messageID;
    @SerializedName("memberid")
    @Expose
    private Integer memberid;
    @SerializedName("message_title")
    @Expose
    private String messageTitle;
    @SerializedName("message_content")
    @Expose
    private String messageContent;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("message_username")
    @Expose
    private String messageUsername;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public Integer getMessageID() {
        return messageID;
    }

    public Integer getMemberid() {
        return memberid;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getMessageUsername() {
        return messageUsername;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Integer fields use writeValue because it writes a type tag and accepts null, which
        // writeInt does not; writeString also accepts null.
        dest.writeValue(this.messageID);
        dest.writeValue(this.memberid);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageContent);
        dest.writeValue(this.categoryId);
        dest.writeString(this.messageUsername);
        dest.writeString(this.categoryName);
    }

    public Allmessage() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Changing the order or adding a field on
     * only one side shifts every later read.
     */
    protected Allmessage(Parcel in) {
        this.messageID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.memberid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageTitle = in.readString();
        this.messageContent = in.readString();
        this.categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageUsername = in.readString();
        this.categoryName = in.readString();
    }

    public static final Parcelable.Creator<Allmessage> CREATOR = new Parcelable.Creator<Allmessage>() {
        @Override
        public Allmessage createFromParcel(Parcel source) {
            return new Allmessage(source);
        }

        @Override
        public Allmessage[] newArray(int size) {
            return new Allmessage[size];
        }
    };
}
