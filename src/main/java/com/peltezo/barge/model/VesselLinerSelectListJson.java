/*
 * Models the vessel and liner selection response as a nested tree: a root holding one
 * VesselLinerList with status, error text, version and record count, which wraps a holder of
 * VesselLinerItem entries, each with a code, a name and a list of LinerItem shipping lines. Gson
 * fills the public fields from JSON through the SerializedName keys, and every level implements
 * Parcelable so the whole tree can pass through a Parcel. Each level's Parcel constructor reads
 * its fields in exactly the order its writeToParcel writes them, and nested objects are rebuilt
 * through their own CREATOR.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the vessel/liner selection response. The SerializedName values are the JSON keys it maps from.
 */
public class VesselLinerSelectListJson implements Parcelable
{
	@SerializedName("VesselLinerList") public VesselLinerList vesselLinerList;

	public VesselLinerSelectListJson()
	{

	}

	public static class VesselLinerList implements Parcelable
	{
		/**
		 * Named values for the status field; nothing in this class compares status against them.
		 */
		public static final int STATUS_FAIL = 0;
		public static final int STATUS_SUCCESS = 1;
		public static final int STATUS_SESSION_TIMEOUT = 2;

		@SerializedName("Status") public int status;
		@SerializedName("ErrorMessage") public String errorMessage;
		@SerializedName("CurrentVersion") public int currentVersion;
		@SerializedName("RecordCount") public int recordCount;
		@SerializedName("Vessels") public OverpackagedVesselLinerItems overpackagedVesselLinerItems;

		public VesselLinerList()
		{

		}

		/**
		 * Reads status, errorMessage, currentVersion, recordCount, then the nested holder, the
		 * same sequence writeToParcel writes; reordering one side without the other misaligns
		 * every later field.
		 */
		public VesselLinerList(Parcel in)
		{
			status = in.readInt();
			errorMessage = in.readString();
			currentVersion = in.readInt();
			recordCount = in.readInt();
			// Uses the holder's class loader so the Parcel can find
			// OverpackagedVesselLinerItems.CREATOR when unmarshalling.
			overpackagedVesselLinerItems = in.readParcelable(OverpackagedVesselLinerItems.class.getClassLoader());
		}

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
			dest.writeParcelable(overpackagedVesselLinerItems, flags);
		}

		public static final Creator<VesselLinerList> CREATOR = new Creator<VesselLinerList>()
		{
			@Override public VesselLinerList createFromParcel(Parcel in)
			{
				return new VesselLinerList(in);
			}

			@Override public VesselLinerList[] newArray(int size)
			{
				return new VesselLinerList[size];
			}
		};
	}

	public static class OverpackagedVesselLinerItems implements Parcelable
	{
		@SerializedName("Vessel") public List<VesselLinerItem> vesselLinerItems;

		public OverpackagedVesselLinerItems()
		{

		}

		/**
		 * A fresh ArrayList is created before readList fills it, so after unmarshalling the field
		 * is a list object even if the JSON had no Vessel key.
		 */
		public OverpackagedVesselLinerItems(Parcel in)
		{
			vesselLinerItems = new ArrayList<>();
			in.readList(vesselLinerItems, getClass().getClassLoader());
		}

		@Override public int describeContents()
		{
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags)
		{
			// writeList writes the element count and then each VesselLinerItem; readList on the
			// other side rebuilds them through VesselLinerItem.CREATOR.
			dest.writeList(vesselLinerItems);
		}

		public static final Creator<OverpackagedVesselLinerItems> CREATOR = new Creator<OverpackagedVesselLinerItems>()
		{
			@Override public OverpackagedVesselLinerItems createFromParcel(Parcel in)
			{
				return new OverpackagedVesselLinerItems(in);
			}

			@Override public OverpackagedVesselLinerItems[] newArray(int size)
			{
				return new OverpackagedVesselLinerItems[size];
			}
		};
	}

	public static class VesselLinerItem implements Parcelable
	{
		@SerializedName("Code") public String code;
		@SerializedName("Name") public String name;
		@SerializedName("ShippingLine") public List<LinerItem> shippingLineItem;

		public VesselLinerItem()
		{

		}

		/**
		 * Reads code, name, then the liner list, matching writeToParcel; the list field is always
		 * a new list here, never null.
		 */
		public VesselLinerItem(Parcel in)
		{
			code = in.readString();
			name = in.readString();
			shippingLineItem = new ArrayList<>();
			in.readList(shippingLineItem, getClass().getClassLoader());
		}

		@Override public int describeContents()
		{
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(code);
			dest.writeString(name);
			dest.writeList(shippingLineItem);
		}

		public static final Creator<VesselLinerItem> CREATOR = new Creator<VesselLinerItem>()
		{
			@Override public VesselLinerItem createFromParcel(Parcel in)
			{
				return new VesselLinerItem(in);
			}

			@Override public VesselLinerItem[] newArray(int size)
			{
				return new VesselLinerItem[size];
			}
		};
	}

	public static class LinerItem implements Parcelable
	{
		/**
		 * These keys are lower camel case, unlike the capitalised keys used elsewhere in this
		 * response, and Gson matches them exactly as written.
		 */
		@SerializedName("linerCode") public String code;
		@SerializedName("linerName") public String name;

		public LinerItem()
		{

		}

		public LinerItem(Parcel in)
		{
			code = in.readString();
			name = in.readString();
		}

		public static final Creator<LinerItem> CREATOR = new Creator<LinerItem>()
		{
			@Override public LinerItem createFromParcel(Parcel in)
			{
				return new LinerItem(in);
			}

			@Override public LinerItem[] newArray(int size)
			{
				return new LinerItem[size];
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

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(vesselLinerList, flags);
	}

	/**
	 * Reads back the single nested VesselLinerList that writeToParcel wrote; a null that was
	 * written comes back as null.
	 */
	public VesselLinerSelectListJson(Parcel in)
	{
		vesselLinerList = in.readParcelable(VesselLinerList.class.getClassLoader());
	}


	public static final Creator<VesselLinerSelectListJson> CREATOR = new Creator<VesselLinerSelectListJson>()
	{
		@Override public VesselLinerSelectListJson createFromParcel(Parcel in)
		{
			return new VesselLinerSelectListJson(in);
		}

		@Override public VesselLinerSelectListJson[] newArray(int size)
		{
			return new VesselLinerSelectListJson[size];
		}
	};
}
