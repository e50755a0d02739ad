/*
 * Holds an announcement list response parsed by Gson and lets it pass between Android components
 * as a Parcelable. The JSON nests three levels, {"AnnouncementList": {..., "Announcements":
 * {"Announcement": [ ... ]}}}, and each level maps to one class here, so items are reached through
 * announcementList.overpackagedAnnouncements.announcements. Each class writes its fields to a
 * Parcel in a fixed order, and its Parcel constructor reads them back in that same order. Each
 * nested level is written by its parent and rebuilt through the child's CREATOR.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AnnouncementJson implements Parcelable {

    @SerializedName("AnnouncementList")
    public AnnouncementList announcementList;

    public AnnouncementJson() {

    }

    /**
     * Rebuilds the nested list through readParcelable with that class's own loader; if
     * writeToParcel wrote a null list, readParcelable returns null here.
     */
    public AnnouncementJson(Parcel in) {
        announcementList = in.readParcelable(AnnouncementList.class.getClassLoader());
    }

    /**
     * Static factory that Parcel uses to recreate single instances and typed arrays of them;
     * Android requires this field on every Parcelable.
     */
    public static final Creator<AnnouncementJson> CREATOR = new Creator<AnnouncementJson>() {
        @Override
        public AnnouncementJson createFromParcel(Parcel in) {
            return new AnnouncementJson(in);
        }

        @Override
        public AnnouncementJson[] newArray(int size) {
            return new AnnouncementJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(announcementList, 0);
    }

    /**
     * Response envelope: status is compared with STATUS_SUCCESS and STATUS_FAIL, and if the JSON
     * has no "Status" key Gson leaves the int at 0, which reads as STATUS_FAIL.
     */
    public static class AnnouncementList implements Parcelable {


        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAIL = 0;

        @SerializedName("Status")
        public int status;

        @SerializedName("ErrorMessage")
        public String errorMessage;

        @SerializedName("RecordCount")
        public int recordCount;


        @SerializedName("Announcements")
        public OverpackagedAnnouncements overpackagedAnnouncements;


        public AnnouncementList() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: status, errorMessage, recordCount, then
         * the nested wrapper. Changing one side alone shifts every later field.
         */
        public AnnouncementList(Parcel in) {
            status = in.readInt();
            errorMessage = in.readString();
            recordCount = in.readInt();
            overpackagedAnnouncements = in.readParcelable(OverpackagedAnnouncements.class.getClassLoader());
        }

        public static final Creator<AnnouncementList> CREATOR = new Creator<AnnouncementList>() {
            @Override
            public AnnouncementList createFromParcel(Parcel in) {
                return new AnnouncementList(in);
            }

            @Override
            public AnnouncementList[] newArray(int size) {
                return new AnnouncementList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeString(errorMessage);
            dest.writeInt(recordCount);
            dest.writeParcelable(overpackagedAnnouncements, flags);
        }
    }

    /**
     * Exists because the JSON wraps the array in another object under "Announcements", and that
     * object's array key is "Announcement". Without this class Gson would not reach the list.
     */
    public static class OverpackagedAnnouncements implements Parcelable{

        @SerializedName("Announcement")
        public List<AnnouncementItem> announcements;

        /**
         * createTypedArrayList returns null when a null list was written, so announcements can be
         * null after unparceling as well as after parsing.
         */
        public OverpackagedAnnouncements(Parcel in) {
            announcements = in.createTypedArrayList(AnnouncementItem.CREATOR);
        }

        public static final Creator<OverpackagedAnnouncements> CREATOR = new Creator<OverpackagedAnnouncements>() {
            @Override
            public OverpackagedAnnouncements createFromParcel(Parcel in) {
                return new OverpackagedAnnouncements(in);
            }

            @Override
            public OverpackagedAnnouncements[] newArray(int size) {
                return new OverpackagedAnnouncements[size];
            }
        };

        public OverpackagedAnnouncements() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(announcements);
        }
    }

    /**
     * One announcement: content, contentChi and contentChs hold separate text variants from the
     * response, and time and lastUpdateTime stay as the raw strings the server sends.
     */
    public static class AnnouncementItem implements Parcelable {

        @SerializedName("Id")
        public int id;

        @SerializedName("Terminal")
        public int terminal;

        @SerializedName("Time")
        public String time;

        @SerializedName("Content")
        public String content;

        @SerializedName("ContentChi")
        public String contentChi;

        @SerializedName("ContentChs")
        public String contentChs;

        @SerializedName("LastUpdateTime")
        public String lastUpdateTime;
        //Is read status use when display
        public boolean isRead = false;
        public AnnouncementItem() {

        }

        /**
         * Reads the seven parceled fields in writeToParcel order; isRead is not among them, so it
         * is false on any copy rebuilt from a Parcel.
         */
        public AnnouncementItem(Parcel in) {
            id = in.readInt();
            terminal = in.readInt();
            time = in.readString();
            content = in.readString();
            contentChi = in.readString();
            contentChs = in.readString();
            lastUpdateTime = in.readString();
        }

        public static final Creator<AnnouncementItem> CREATOR = new Creator<AnnouncementItem>() {
            @Override
            public AnnouncementItem createFromParcel(Parcel in) {
                return new AnnouncementItem(in);
            }

            @Override
            public AnnouncementItem[] newArray(int size) {
                return new AnnouncementItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes two ints and then five strings; the Parcel constructor depends on this exact
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(terminal);
            dest.writeString(time);
            dest.writeString(content);
            dest.writeString(contentChi);
            dest.writeString(contentChs);
            dest.writeString(lastUpdateTime);
        }
    }
}
