/*
 * Holds a DCR response as Gson maps it from JSON, and lets it pass between Android components as a
 * Parcelable. The outer object carries an equipment status string, one Dcr record and a list of
 * DcrAttachment records. Each nested type writes and reads its own fields. The outer writeToParcel
 * and Parcel constructor nest them in one fixed order: the status string, then the Dcr as a named
 * Parcelable, then the attachment list. A field added to one side must be added to the other at
 * the same position, or every later field reads shifted data.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DcrJson implements Parcelable {

    /**
     * No field in this class holds these status codes; the response's own status arrives as the
     * equipmentStatus string.
     */
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_SESSION_TIMEOUT = 2;

    @SerializedName("EquipmentStatus")
    public String equipmentStatus;

    @SerializedName("Dcr")
    public Dcr dcr;

    @SerializedName("DcrAttachments")
    public ArrayList<DcrAttachment> attachments;

    public DcrJson() {

    }

    /**
     * Rebuilds the object in the order writeToParcel wrote it. The class loader given for dcr only
     * has to find the nested Dcr class by the name writeParcelable stored. Every class in this
     * file is loaded by the same loader.
     */
    public DcrJson(Parcel in) {
        equipmentStatus = in.readString();
        dcr = in.readParcelable(DcrAttachment.class.getClassLoader());
        // A fresh list is made first because readList appends into the list it is given rather
        // than returning one.
        attachments = new ArrayList<DcrAttachment>();
        in.readList(attachments, getClass().getClassLoader());
    }

    public static class Dcr implements Parcelable {

        @SerializedName("id")
        public int id;

        @SerializedName("createDate")
        public String createDate;

        @SerializedName("modifyDate")
        public String modifyDate;

        @SerializedName("barge2CtnrId")
        public int barge2CtnrId;

        @SerializedName("ackDate")
        public String ackDate;

        @SerializedName("deleted")
        public String deleted;

        public Dcr() {

        }

        /**
         * Reads in exactly the order writeToParcel writes: id as an int, two date strings,
         * barge2CtnrId as an int, then ackDate and deleted as strings.
         */
        public Dcr(Parcel in) {
            id = in.readInt();
            createDate = in.readString();
            modifyDate = in.readString();
            barge2CtnrId = in.readInt();
            ackDate = in.readString();
            deleted = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(createDate);
            dest.writeString(modifyDate);
            dest.writeInt(barge2CtnrId);
            dest.writeString(ackDate);
            dest.writeString(deleted);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * readParcelable on the outer object finds this CREATOR through the Dcr class name that
         * writeParcelable stored.
         */
        public static final Creator<Dcr> CREATOR = new Creator<Dcr>() {
            @Override
            public Dcr createFromParcel(Parcel in) {
                return new Dcr(in);
            }

            @Override
            public Dcr[] newArray(int size) {
                return new Dcr[size];
            }
        };

    }

    public static class DcrAttachment implements Parcelable {

        @SerializedName("id")
        public int id;

        @SerializedName("createDate")
        public String createDate;

        @SerializedName("modifyDate")
        public String modifyDate;

        @SerializedName("barge2CtnrDcrId")
        public int barge2CtnrDcrId;

        @SerializedName("attType")
        public String attType;

        @SerializedName("attFilename")
        public String attFilename;

        @SerializedName("attachment")
        public String attachment;

        @SerializedName("msgContent")
        public String msgContent;

        public DcrAttachment() {

        }

        /**
         * Mirrors writeToParcel field for field: two ints at the first and fourth positions,
         * strings everywhere else. Reordering either side shifts every later value.
         */
        public DcrAttachment(Parcel in) {
            id = in.readInt();
            createDate = in.readString();
            modifyDate = in.readString();
            barge2CtnrDcrId = in.readInt();
            attType = in.readString();
            attFilename = in.readString();
            attachment = in.readString();
            msgContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(createDate);
            dest.writeString(modifyDate);
            dest.writeInt(barge2CtnrDcrId);
            dest.writeString(attType);
            dest.writeString(attFilename);
            dest.writeString(attachment);
            dest.writeString(msgContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DcrAttachment> CREATOR = new Creator<DcrAttachment>() {
            @Override
            public DcrAttachment createFromParcel(Parcel in) {
                return new DcrAttachment(in);
            }

            @Override
            public DcrAttachment[] newArray(int size) {
                return new DcrAttachment[size];
            }
        };
    }


    /**
     * Writes dcr with its class name so the reader can reach Dcr.CREATOR; a null dcr is written as
     * a null marker and reads back as null. writeList tags each attachment with its class name,
     * and the Parcel constructor's readList uses that tag to rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(equipmentStatus);
        dest.writeParcelable(dcr, 0);
        dest.writeList(attachments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DcrJson> CREATOR = new Creator<DcrJson>() {
        @Override
        public DcrJson createFromParcel(Parcel in) {
            return new DcrJson(in);
        }

        @Override
        public DcrJson[] newArray(int size) {
            return new DcrJson[size];
        }
    };
}
