/*
 * Holds a single container lookup result parsed by Gson and makes it Parcelable for passing
 * between Android components. The JSON shape is {"containerValue": {Status, ErrorMessage,
 * ContainerNumber, ...}}, so the result status sits inside the item itself rather than in a list
 * wrapper. ContainerItem writes its fields to a Parcel in a fixed order and its Parcel constructor
 * reads them back in that order. The outer class writes the item as a nested Parcelable.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContainerDetailJson implements Parcelable{

    @SerializedName("containerValue")
    public ContainerItem containerItem;

    /**
     * readParcelable returns null if a null item was written, so containerItem may be null after
     * unparceling.
     */
    public ContainerDetailJson(Parcel in) {
        containerItem = in.readParcelable(ContainerItem.class.getClassLoader());
    }

    public static final Creator<ContainerDetailJson> CREATOR = new Creator<ContainerDetailJson>() {
        @Override
        public ContainerDetailJson createFromParcel(Parcel in) {
            return new ContainerDetailJson(in);
        }

        @Override
        public ContainerDetailJson[] newArray(int size) {
            return new ContainerDetailJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(containerItem, 0);
    }

    public ContainerDetailJson(){

    }

    /**
     * Only STATUS_SUCCESS is defined. Any other status counts as not a success, including 0 when
     * "Status" is absent from the JSON.
     */
    public static class ContainerItem implements Parcelable{
        public static final int STATUS_SUCCESS = 1;

        @SerializedName("Status")
        public int status;
        @SerializedName("ErrorMessage")
        public String errorMessage;

        @SerializedName("ContainerNumber")
        public String cntrNo;

        @SerializedName("ShippingLine")
        public String shippingLine;

        @SerializedName("Terminal")
        public String terminal;
        @SerializedName("YardLoc")
        public String yardLoc;
        @SerializedName("Location")
        public String location;

        /**
         * Size and type arrive as strings next to their group strings; this class does not convert
         * them.
         */
        @SerializedName("CntrSize")
        public String cntrSize;
        @SerializedName("CntrType")
        public String cntrType;
        @SerializedName("CntrSizeGroup")
        public String cntrSizeGroup;
        @SerializedName("CntrTypeGroup")
        public String cntrTypeGroup;
        @SerializedName("HoldCondition")
        public String holdCondition;
        @SerializedName("ContainerStatus")
        public String cntrStatus;


        /**
         * Reads one int and twelve strings in the order writeToParcel writes them. A new field
         * must go at the same position on both sides.
         */
        public ContainerItem(Parcel in) {
            status = in.readInt();
            errorMessage = in.readString();
            cntrNo = in.readString();
            shippingLine = in.readString();
            terminal = in.readString();
            yardLoc = in.readString();
            location = in.readString();
            cntrSize = in.readString();
            cntrType = in.readString();
            cntrSizeGroup = in.readString();
            cntrTypeGroup = in.readString();
            holdCondition = in.readString();
            cntrStatus = in.readString();
        }

        public static final Creator<ContainerItem> CREATOR = new Creator<ContainerItem>() {
            @Override
            public ContainerItem createFromParcel(Parcel in) {
                return new ContainerItem(in);
            }

            @Override
            public ContainerItem[] newArray(int size) {
                return new ContainerItem[size];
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
            dest.writeString(cntrNo);
            dest.writeString(shippingLine);
            dest.writeString(terminal);
            dest.writeString(yardLoc);
            dest.writeString(location);
            dest.writeString(cntrSize);
            dest.writeString(cntrType);
            dest.writeString(cntrSizeGroup);
            dest.writeString(cntrTypeGroup);
            dest.writeString(holdCondition);
            dest.writeString(cntrStatus);
        }
        public ContainerItem(){

        }
    }
}
