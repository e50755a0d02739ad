/*
 * Models a shipping-line list response three levels deep, following the JSON nesting that Gson
 * maps. The top object holds a ShippingLineList, which carries status, error message, version and
 * record count, plus a wrapper whose only field is the list of ShippingLineItem code and name
 * pairs. Every level is Parcelable and passes its child to writeParcelable or writeList with the
 * same flags. Each Parcel constructor reads its fields back in the order they were written, so a
 * new field must sit at the same position in both the writer and the constructor of its level.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LinerSelectListJson implements Parcelable {

    @SerializedName("ShippingLineList")
    public ShippingLineList shippingLineList;

    public LinerSelectListJson() {

    }

    /**
     * readParcelable uses this loader to resolve the class name that writeParcelable stored; a
     * null shippingLineList reads back as null.
     */
    public LinerSelectListJson(Parcel in) {
        shippingLineList = in.readParcelable(ShippingLineList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(shippingLineList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinerSelectListJson> CREATOR = new Creator<LinerSelectListJson>() {
        @Override
        public LinerSelectListJson createFromParcel(Parcel in) {
            return new LinerSelectListJson(in);
        }

        @Override
        public LinerSelectListJson[] newArray(int size) {
            return new LinerSelectListJson[size];
        }
    };

    public static class ShippingLineList implements Parcelable {
        public static final int STATUS_FAIL = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_SESSION_TIMEOUT = 2;

        @SerializedName("Status")
        public int status;

        @SerializedName("ErrorMessage")
        public String errorMessage;

        @SerializedName("CurrentVersion")
        public int currentVersion;

        /**
         * Copied from the JSON as is; nothing here checks it against the size of the item list.
         */
        @SerializedName("RecordCount")
        public int recordCount;

        /**
         * In the JSON, "ShippingLines" is an object whose "ShippingLine" member holds the array,
         * so a wrapper type sits between this level and the items.
         */
        @SerializedName("ShippingLines")
        public OverpackagedShippingLineItems overpackagedShippingLineItems;

        public ShippingLineList() {

        }

        /**
         * Same order as writeToParcel: int, string, two ints, then the nested wrapper by class
         * name.
         */
        public ShippingLineList(Parcel in) {
            status = in.readInt();
            errorMessage = in.readString();
            currentVersion = in.readInt();
            recordCount = in.readInt();
            overpackagedShippingLineItems = in.readParcelable(OverpackagedShippingLineItems.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeString(errorMessage);
            dest.writeInt(currentVersion);
            dest.writeInt(recordCount);
            dest.writeParcelable(overpackagedShippingLineItems, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShippingLineList> CREATOR = new Creator<ShippingLineList>() {
            @Override
            public ShippingLineList createFromParcel(Parcel in) {
                return new ShippingLineList(in);
            }

            @Override
            public ShippingLineList[] newArray(int size) {
                return new ShippingLineList[size];
            }
        };
    }

    public static class OverpackagedShippingLineItems implements Parcelable {

        @SerializedName("ShippingLine")
        public List<ShippingLineItem> shippingLineItemList;

        public OverpackagedShippingLineItems() {

        }

        /**
         * readList needs an existing list to fill, and a loader to resolve ShippingLineItem from
         * the class name stored with each element. The wrapper's own loader is the one that loaded
         * the item class.
         */
        public OverpackagedShippingLineItems(Parcel in) {
            shippingLineItemList = new ArrayList<ShippingLineItem>();
            in.readList(shippingLineItemList, getClass().getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each item goes through writeValue with its class name, which lets the reading side
            // call the item's CREATOR.
            dest.writeList(shippingLineItemList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OverpackagedShippingLineItems> CREATOR = new Creator<OverpackagedShippingLineItems>() {
            @Override
            public OverpackagedShippingLineItems createFromParcel(Parcel in) {
                return new OverpackagedShippingLineItems(in);
            }

            @Override
            public OverpackagedShippingLineItems[] newArray(int size) {
                return new OverpackagedShippingLineItems[size];
            }
        };
    }

    /**
     * One selectable line, a code and a name, parcelled as two strings in that order.
     */
    public static class ShippingLineItem implements Parcelable {

        @SerializedName("Code")
        public String code;

        @SerializedName("Name")
        public String name;

        public ShippingLineItem() {

        }

        public ShippingLineItem(Parcel in) {
            code = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShippingLineItem> CREATOR = new Creator<ShippingLineItem>() {
            @Override
            public ShippingLineItem createFromParcel(Parcel in) {
                return new ShippingLineItem(in);
            }

            @Override
            public ShippingLineItem[] newArray(int size) {
                return new ShippingLineItem[size];
            }
        };
    }
}
