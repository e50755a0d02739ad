/*
 * Holds a barge notice list response parsed by Gson and makes it Parcelable for passing between
 * Android components. The JSON shape is {"BargeNoticeList": {Status, ErrorMessage, RecordCount,
 * "BargeNotices": [ ... ]}}, and the wrapper, the list and each item map to one class each. Each
 * class writes its fields to a Parcel in a fixed order and reads them back in that same order in
 * its Parcel constructor. Each parent rebuilds its child through the child's CREATOR.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BargeNoticeJson implements Parcelable {



    @SerializedName("BargeNoticeList")
    public BargeNoticeList bargeNoticeList;

    public BargeNoticeJson(Parcel in) {
        bargeNoticeList = in.readParcelable(BargeNoticeList.class.getClassLoader());
    }

    public static final Creator<BargeNoticeJson> CREATOR = new Creator<BargeNoticeJson>() {
        @Override
        public BargeNoticeJson createFromParcel(Parcel in) {
            return new BargeNoticeJson(in);
        }

        @Override
        public BargeNoticeJson[] newArray(int size) {
            return new BargeNoticeJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bargeNoticeList, 0);
    }

    public BargeNoticeJson(){

    }

    public static class BargeNoticeList implements Parcelable {

        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAIL = 0;

        @SerializedName("Status")
        public int status;

        @SerializedName("ErrorMessage")
        public String errorMessage;

        /**
         * Kept as a String here, unlike the int counts in the other list responses. Gson fills a
         * String field from a JSON number as well as from a string.
         */
        @SerializedName("RecordCount")
        public String recordCount;

        @SerializedName("BargeNotices")
        public List<BargeNoticeItem> noticeItemList;

        /**
         * Reads an int, two strings and the typed list in writeToParcel order; a null list stays
         * null after the round trip.
         */
        public BargeNoticeList(Parcel in) {
            status = in.readInt();
            errorMessage = in.readString();
            recordCount = in.readString();
            noticeItemList = in.createTypedArrayList(BargeNoticeItem.CREATOR);
        }

        public static final Creator<BargeNoticeList> CREATOR = new Creator<BargeNoticeList>() {
            @Override
            public BargeNoticeList createFromParcel(Parcel in) {
                return new BargeNoticeList(in);
            }

            @Override
            public BargeNoticeList[] newArray(int size) {
                return new BargeNoticeList[size];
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
            dest.writeString(recordCount);
            dest.writeTypedList(noticeItemList);
        }
        public BargeNoticeList(){

        }
    }

    public static class BargeNoticeItem implements Parcelable {

        @SerializedName("Id")
        public int id;

        /**
         * The JSON key is "TerminalLocation" even though the field is named terminal. The field
         * can be renamed, but the annotation must keep the server's key.
         */
        @SerializedName("TerminalLocation")
        public int terminal;

        @SerializedName("CreateDateTime")
        public String createDateTime;

        @SerializedName("ImageUrl")
        public String imageUrl;

        @SerializedName("Message")
        public String message;

        @SerializedName("Intro")
        public String intro;

        //Is read status use when display
        public boolean isRead = false;

        public BargeNoticeItem(){

        }

        /**
         * Reads the six parceled fields. isRead is not parceled, so a rebuilt item has isRead
         * false whatever the original held.
         */
        public BargeNoticeItem(Parcel in) {
            id = in.readInt();
            terminal = in.readInt();
            createDateTime = in.readString();
            imageUrl = in.readString();
            message = in.readString();
            intro = in.readString();
        }


        public static final Creator<BargeNoticeItem> CREATOR = new Creator<BargeNoticeItem>() {
            @Override
            public BargeNoticeItem createFromParcel(Parcel in) {
                return new BargeNoticeItem(in);
            }

            @Override
            public BargeNoticeItem[] newArray(int size) {
                return new BargeNoticeItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes two ints and then four strings, the order the Parcel constructor expects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(terminal);
            dest.writeString(createDateTime);
            dest.writeString(imageUrl);
            dest.writeString(message);
            dest.writeString(intro);
        }


    }
}
