/*
 * Models the vessel value response: a root holding one VesselResultList with status, error text
 * and record count, which wraps a holder of VesselResultItem rows. Each row carries vessel codes
 * and names, voyages, berth and gate fields, berthing and departure times with their status
 * strings, and a last update time, all kept as raw strings without parsing. Gson fills the public
 * fields through the SerializedName keys, and each level implements Parcelable so the tree can
 * cross a Parcel. Every Parcel constructor reads its fields in the order its writeToParcel writes
 * them.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the vessel value response. The SerializedName values are the JSON keys it maps from.
 */
public class VesselResultJson implements Parcelable
{

    /**
     * Stays null when the response has no VesselValueList key, since Gson leaves absent fields at
     * their default.
     */
    @SerializedName("VesselValueList")public VesselResultList vesselResultList;


    public VesselResultJson(){

    }

    public static class VesselResultList implements Parcelable{

        /**
         * Named values for the status field; this class never compares status against them.
         */
        public static final int STATUS_FAIL = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_SESSION_TIMEOUT = 2;

        @SerializedName("Status") public int status;
        @SerializedName("ErrorMessage") public String errorMessage;
        @SerializedName("RecordCount") public int recordCount;
        @SerializedName("VesselValues") public OverpackagedVesselResultItems overpackagedVesselResultItems;

        public VesselResultList(){

        }

        /**
         * Reads status, errorMessage, recordCount and the holder in writeToParcel's order; unlike
         * the two selection lists there is no currentVersion field here, so the field order
         * differs from theirs.
         */
        public VesselResultList(Parcel in){
            status = in.readInt();
            errorMessage = in.readString();
            recordCount = in.readInt();
            overpackagedVesselResultItems = in.readParcelable(OverpackagedVesselResultItems.class.getClassLoader());
        }

        public static final Creator<VesselResultList> CREATOR = new Creator<VesselResultList>(){
            @Override
            public VesselResultList createFromParcel(Parcel source) {
                return new VesselResultList(source);
            }

            @Override
            public VesselResultList[] newArray(int size) {
                return new VesselResultList[size];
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
            dest.writeParcelable(overpackagedVesselResultItems, flags);
        }
    }

    public static class OverpackagedVesselResultItems implements Parcelable{
        /**
         * Rows under the VesselValue key inside the VesselValues object; Gson leaves this null
         * when that key is missing.
         */
        @SerializedName("VesselValue") public List<VesselResultItem> vesselResultItems;

        public OverpackagedVesselResultItems(){

        }

        /**
         * Always assigns a new list, filled element by element through readList, so an
         * unmarshalled holder never carries a null list.
         */
        public OverpackagedVesselResultItems(Parcel in){
            vesselResultItems = new ArrayList<>();
            in.readList(vesselResultItems, getClass().getClassLoader());
        }

        public static final Creator<OverpackagedVesselResultItems> CREATOR = new Creator<OverpackagedVesselResultItems>(){

            @Override
            public OverpackagedVesselResultItems createFromParcel(Parcel source) {
                return new OverpackagedVesselResultItems(source);
            }

            @Override
            public OverpackagedVesselResultItems[] newArray(int size) {
                return new OverpackagedVesselResultItems[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(vesselResultItems);
        }
    }

    public static class VesselResultItem implements Parcelable{
        @SerializedName("Code") public String code;
        @SerializedName("Name") public String name;
        @SerializedName("TerminalVesselCode") public String terminalVesselCode;
        @SerializedName("BerthTML") public String berthTML;
        @SerializedName("InboundVoyage") public String inboundVoyage;
        @SerializedName("OutboundVoyage") public String outboundVoyage;
        @SerializedName("GateInTML") public String gateInTML;
        @SerializedName("BerthingTime") public String berthingTime;
        @SerializedName("BerthingTimeStatus") public String berthingTimeStatus;
        @SerializedName("DepartureTime") public String departureTime;
        @SerializedName("DepartureTimeStatus") public String departureTimeStatus;
        @SerializedName("LastUpdateTime") public String lastUpdateTime;

        public VesselResultItem(){

        }

        /**
         * Twelve strings read in the exact order writeToParcel writes them; a new field must go
         * into the same position in both methods, or every later field shifts by one.
         */
        public VesselResultItem(Parcel in){
            code = in.readString();
            name = in.readString();
            terminalVesselCode = in.readString();
            berthTML = in.readString();
            inboundVoyage = in.readString();
            outboundVoyage = in.readString();
            gateInTML = in.readString();
            berthingTime = in.readString();
            berthingTimeStatus = in.readString();
            departureTime = in.readString();
            departureTimeStatus = in.readString();
            lastUpdateTime = in.readString();
        }

        /**
         * readList in the holder uses this CREATOR to rebuild each row from the Parcel.
         */
        public static final Creator<VesselResultItem> CREATOR = new Creator<VesselResultItem>(){

            @Override
            public VesselResultItem createFromParcel(Parcel source) {
                return new VesselResultItem(source);
            }

            @Override
            public VesselResultItem[] newArray(int size) {
                return new VesselResultItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString accepts null, so fields missing from the JSON stay null after a round trip
         * through the Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(terminalVesselCode);
            dest.writeString(berthTML);
            dest.writeString(inboundVoyage);
            dest.writeString(outboundVoyage);
            dest.writeString(gateInTML);
            dest.writeString(berthingTime);
            dest.writeString(berthingTimeStatus);
            dest.writeString(departureTime);
            dest.writeString(departureTimeStatus);
            dest.writeString(lastUpdateTime);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes the nested object's class name, which the matching
        // readParcelable uses to locate VesselResultList.CREATOR.
        dest.writeParcelable(vesselResultList, flags);
    }

    public VesselResultJson(Parcel in){
        // readParcelable resolves the written class name through the given class loader; a null
        // that was written comes back as null.
        vesselResultList = in.readParcelable(VesselResultJson.class.getClassLoader());
    }

    public static final Creator<VesselResultJson> CREATOR = new Creator<VesselResultJson>(){


        @Override
        public VesselResultJson createFromParcel(Parcel source) {
            return new VesselResultJson(source);
        }

        @Override
        public VesselResultJson[] newArray(int size) {
            return new VesselResultJson[size];
        }
    };
}
