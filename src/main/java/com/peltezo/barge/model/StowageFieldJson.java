/*
 * Carries a stowage plan response from Gson through Android parcels. The outer object holds one
 * StowagePlanList, which holds the plan's position, flags, cell list and container list; each
 * container is a StowageFieldCntrItem. Each level writes and reads its own fields, and the outer
 * level nests the plan by class name through writeParcelable. StowagePlanList writes doubleGang
 * and shuttleLoadingPort before the cell list, against declaration order, so its constructor
 * follows writeToParcel rather than the declarations.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StowageFieldJson implements Parcelable {
    @SerializedName("Result")
    public StowagePlanList resultList;

    public StowageFieldJson() {

    }

    public StowageFieldJson(Parcel in) {
        resultList = in.readParcelable(StowagePlanList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(resultList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StowageFieldJson> CREATOR = new Creator<StowageFieldJson>() {
        @Override
        public StowageFieldJson createFromParcel(Parcel in) {
            return new StowageFieldJson(in);
        }

        @Override
        public StowageFieldJson[] newArray(int size) {
            return new StowageFieldJson[size];
        }
    };

    /**
     * status, bay, row and tier are boxed Integers, so JSON can leave them null; they are parcelled
     * as values, so a null one reads back as null.
     */
    public static class StowagePlanList implements Parcelable{
        /**
         * These name the values of the boxed status. A comparison such as status == STATUS_SUCCESS
         * unboxes it and throws NullPointerException when status is null.
         */
        public static final int STATUS_FAIL = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_SESSION_TIMEOUT = 2;

        @SerializedName("status")
        public Integer status;

        @SerializedName("errorMessage")
        public String errorMessage;

        @SerializedName("stowagePlanId")
        public String stowagePlanId;

        @SerializedName("bay")
        public Integer bay;

        @SerializedName("row")
        public Integer row;

        @SerializedName("tier")
        public Integer tier;

        @SerializedName("submitted")
        public String submitted;

        /**
         * Cell identifiers as strings. writeList tags each one, and the constructor reads them
         * back into a fresh LinkedList.
         */
        @SerializedName("stowageCellList")
        public LinkedList<String> stowageCellList;

        @SerializedName("doubleGang")
        public String doubleGang;

        @SerializedName("shuttleLoadingPort")
        public String shuttleLoadingPort;

        /**
         * Parcelled as a typed list, so elements are written without class names and rebuilt
         * through StowageFieldCntrItem.CREATOR; every element must be a StowageFieldCntrItem.
         */
        @SerializedName("containerList")
        public ArrayList<StowageFieldCntrItem> containerList;

        public StowagePlanList() {

        }

        /**
         * readValue returns whatever type writeValue tagged. The Integer cast holds only while
         * writeToParcel keeps using writeValue for status, bay, row and tier.
         */
        public StowagePlanList(Parcel in) {
            status = (Integer) in.readValue(Integer.class.getClassLoader());
            errorMessage = in.readString();
            stowagePlanId = in.readString();
            bay = (Integer) in.readValue(Integer.class.getClassLoader());
            row = (Integer) in.readValue(Integer.class.getClassLoader());
            tier = (Integer) in.readValue(Integer.class.getClassLoader());
            submitted = in.readString();
            // The list is created here but filled only after the two strings that follow, matching
            // the point where writeToParcel calls writeList.
            stowageCellList = new LinkedList<>();
            doubleGang = in.readString();
            shuttleLoadingPort = in.readString();
            // The elements are strings, which readList decodes by their tag, so the loader passed
            // here is not needed to resolve them.
            in.readList(stowageCellList, List.class.getClassLoader());
            // Returns a new ArrayList built by the item CREATOR, or null when a null list was
            // written.
            containerList = in.createTypedArrayList(StowageFieldCntrItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(status);
            dest.writeString(errorMessage);
            dest.writeString(stowagePlanId);
            dest.writeValue(bay);
            dest.writeValue(row);
            dest.writeValue(tier);
            dest.writeString(submitted);
            dest.writeString(doubleGang);
            dest.writeString(shuttleLoadingPort);
            dest.writeList(stowageCellList);
            dest.writeTypedList(containerList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StowagePlanList> CREATOR = new Creator<StowagePlanList>() {
            @Override
            public StowagePlanList createFromParcel(Parcel in) {
                return new StowagePlanList(in);
            }

            @Override
            public StowagePlanList[] newArray(int size) {
                return new StowagePlanList[size];
            }
        };
    }

    /**
     * One container in the plan. Every field is kept as the string the JSON sends, with
     * "containerNumber" mapped to cntrNo and "Job" and "InOut" mapped to lower-case names.
     */
    public static class StowageFieldCntrItem implements Parcelable {
        @SerializedName("size")
        public String size;
        @SerializedName("weight")
        public String weight;
        @SerializedName("Job")
        public String job;
        @SerializedName("containerNumber")
        public String cntrNo;
        @SerializedName("cell")
        public String cell;
        @SerializedName("voyage")
        public String voyage;
        @SerializedName("berth")
        public String berth;
        @SerializedName("InOut")
        public String inOut;

        public StowageFieldCntrItem() {

        }

        /**
         * Reads in writeToParcel's order (job, cell, container number, voyage, berth, in/out,
         * size, weight), not declaration order. A null container number becomes an empty string,
         * so cntrNo is never null after a parcel round trip, though an object fresh from Gson can
         * still hold null.
         */
        public StowageFieldCntrItem(Parcel in) {
            job = in.readString();
            cell = in.readString();
            cntrNo = in.readString();
            if (cntrNo == null) cntrNo = "";
            voyage = in.readString();
            berth = in.readString();
            inOut = in.readString();
            size = in.readString();
            weight = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(job);
            dest.writeString(cell);
            dest.writeString(cntrNo);
            dest.writeString(voyage);
            dest.writeString(berth);
            dest.writeString(inOut);
            dest.writeString(size);
            dest.writeString(weight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StowageFieldCntrItem> CREATOR = new Creator<StowageFieldCntrItem>() {
            @Override
            public StowageFieldCntrItem createFromParcel(Parcel in) {
                return new StowageFieldCntrItem(in);
            }

            @Override
            public StowageFieldCntrItem[] newArray(int size) {
                return new StowageFieldCntrItem[size];
            }
        };
    }
}
