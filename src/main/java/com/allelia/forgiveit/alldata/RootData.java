/*
 * Wraps a whole server reply, made of three message lists plus a response string and a
 * responsestatus number, and makes the bundle Parcelable. Each list is written with writeTypedList
 * and rebuilt through its element class's own CREATOR. Parceling a RootData therefore also parcels
 * every nested Allmessage, Receivemessage and Sendmessage.
 */
package com.allelia.forgiveit.alldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RootData implements Parcelable {

    /**
     * The lists start empty. When Gson builds the object through the no-argument constructor and
     * the JSON lacks a key, the getter returns an empty list. An explicit JSON null still sets the
     * field to null.
     */
    @SerializedName("allmessage")
    @Expose
    private List<Allmessage> allmessage = new ArrayList<Allmessage>();
    @SerializedName("receivemessage")
    @Expose
    private List<Receivemessage> receivemessage = new ArrayList<Receivemessage>();
    @SerializedName("sendmessage")
    @Expose
    private List<Sendmessage> sendmessage = new ArrayList<Sendmessage>();
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("responsestatus")
    @Expose
    private Integer responsestatus;


    public RootData() {

    }

    protected RootData(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // stays null after a round trip rather than becoming empty.
        this.allmessage = in.createTypedArrayList(Allmessage.CREATOR);
        this.receivemessage = in.createTypedArrayList(Receivemessage.CREATOR);
        this.sendmessage = in.createTypedArrayList(Sendmessage.CREATOR);
        this.response = in.readString();
        this.responsestatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    public List<Allmessage> getAllmessage() {
        return allmessage;
    }

    public List<Receivemessage> getReceivemessage() {
        return receivemessage;
    }

    public List<Sendmessage> getSendmessage() {
        return sendmessage;
    }

    public String getResponse() {
        return response;
    }

    public Integer getResponsestatus() {
        return responsestatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.allmessage);
        dest.writeTypedList(this.receivemessage);
        dest.writeTypedList(this.sendmessage);
        dest.writeString(this.response);
        dest.writeValue(this.responsestatus);
    }

    public static final Parcelable.Creator<RootData> CREATOR = new Parcelable.Creator<RootData>() {
        @Override
        public RootData createFromParcel(Parcel source) {
            return new RootData(source);
        }

        @Override
        public RootData[] newArray(int size) {
            return new RootData[size];
        }
    };
}
