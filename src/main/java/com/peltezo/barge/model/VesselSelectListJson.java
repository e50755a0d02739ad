/*
 * Models the plain vessel selection response: a root holding one VesselList with status, error
 * text, version and record count, which wraps a holder of VesselItem entries that carry only a
 * code and a name. Gson populates the public fields from the JSON keys in SerializedName, and
 * every level implements Parcelable so the tree can pass through a Parcel. Each Parcel constructor
 * reads exactly what its writeToParcel wrote, in the same order, and nested levels are rebuilt
 * through their own CREATOR.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the vessel selection response, wrapping one VesselList. The SerializedName values are the JSON keys
 * it maps from.
 */
public class VesselSelectListJson
        implements Parcelable
{
    /**
     * Stays null when the response lacks the VesselList key, and after unmarshalling when a null
     * was written.
     */
    @SerializedName("VesselList") public VesselList vesselList;

    public VesselSelectListJson()
    {

    }

    public VesselSelectListJson(Parcel in)
    {
        // Counterpart of writeToParcel; both sides handle only this one nested object, so they
        // stay in step as long as no root field is added to one side alone.
        vesselList = in.readParcelable(VesselList.class.getClassLoader());
    }

    public static final Creator<VesselSelectListJson> CREATOR = new Creator<VesselSelectListJson>()
    {
        @Override public VesselSelectListJson createFromParcel(Parcel in)
        {
            return new VesselSelectListJson(in);
        }

        @Override public VesselSelectListJson[] newArray(int size)
        {
            return new VesselSelectListJson[size];
        }
    };

    @Override public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(vesselList, flags);
    }

    public static class VesselList implements Parcelable
    {
        /**
         * Named values for the status field; no code in this class compares status with them.
         */
        public static final int STATUS_FAIL = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_SESSION_TIMEOUT = 2;

        @SerializedName("Status") public int status;
        @SerializedName("ErrorMessage") public String errorMessage;
        @SerializedName("CurrentVersion") public int currentVersion;
        @SerializedName("RecordCount") public int recordCount;
        @SerializedName("Vessels") public OverpackagedVessels overpackagedVessels;

        public VesselList()
        {

        }

        /**
         * Field order mirrors writeToParcel exactly: status, errorMessage, currentVersion,
         * recordCount, then the holder.
         */
        public VesselList(Parcel in)
        {
            status = in.readInt();
            errorMessage = in.readString();
            currentVersion = in.readInt();
            recordCount = in.readInt();
            overpackagedVessels = in.readParcelable(OverpackagedVessels.class.getClassLoader());
        }

        public static final Creator<VesselList> CREATOR = new Creator<VesselList>()
        {
            @Override public VesselList createFromParcel(Parcel in)
            {
                return new VesselList(in);
            }

            @Override public VesselList[] newArray(int size)
            {
                return new VesselList[size];
            }
        };

        @Override public int describeContents()
        {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(status);
            dest.writeString(errorMessage);
            dest.writeInt(currentVersion);
            dest.writeInt(recordCount);
            dest.writeParcelable(overpackagedVessels, flags);
        }
    }

    public static class OverpackagedVessels
            implements Parcelable
    {
        /**
         * Entries under the Vessel key inside the Vessels object; the two levels of nesting follow
         * the JSON shape, where the array sits inside its own object.
         */
        @SerializedName("Vessel") public List<VesselItem> vessels;

        public OverpackagedVessels()
        {

        }

        /**
         * Always creates a new list before readList fills it, so the field is never null after
         * unmarshalling.
         */
        public OverpackagedVessels(Parcel in)
        {
            vessels = new ArrayList<>();
            in.readList(vessels, getClass().getClassLoader());
        }

        public static final Creator<OverpackagedVessels> CREATOR = new Creator<OverpackagedVessels>()
        {
            @Override public OverpackagedVessels createFromParcel(Parcel in)
            {
                return new OverpackagedVessels(in);
            }

            @Override public OverpackagedVessels[] newArray(int size)
            {
                return new OverpackagedVessels[size];
            }
        };

        @Override public int describeContents()
        {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            // writeList writes the element count and then each VesselItem; readList on the other
            // side rebuilds them through VesselItem.CREATOR.
            dest.writeList(vessels);
        }
    }

    public static class VesselItem implements Parcelable
    {
        @SerializedName("Code") public String code;
        @SerializedName("Name") public String name;

        public VesselItem()
        {

        }

        /**
         * Reads code then name, the same order writeToParcel writes them.
         */
        public VesselItem(Parcel in)
        {
            code = in.readString();
            name = in.readString();
        }

        public static final Creator<VesselItem> CREATOR = new Creator<VesselItem>()
        {
            @Override public VesselItem createFromParcel(Parcel in)
            {
                return new VesselItem(in);
            }

            @Override public VesselItem[] newArray(int size)
            {
                return new VesselItem[size];
            }
        };

        @Override public int describeContents()
        {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(code);
            dest.writeString(name);
        }
    }
}
