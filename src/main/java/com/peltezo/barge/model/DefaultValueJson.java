/*
 * Wraps the default-value response that Gson maps from its "Result" JSON object, and parcels it so
 * it can pass between Android components. The outer object holds one DefaultValueResult and hands
 * its parcelling to that result through writeParcelable and readParcelable. The inner result
 * writes four ints and an error string in a fixed order, and its Parcel constructor reads them
 * back in the same order.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DefaultValueJson implements Parcelable {
    @SerializedName("Result")
    public DefaultValueResult result;

    public DefaultValueJson() {

    }

    /**
     * The outer class's loader also loads the nested DefaultValueResult, so readParcelable can
     * resolve the class name written by writeToParcel; a null result reads back as null.
     */
    public DefaultValueJson(Parcel in) {
        result = in.readParcelable(DefaultValueJson.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DefaultValueJson> CREATOR = new Creator<DefaultValueJson>() {
        @Override
        public DefaultValueJson createFromParcel(Parcel in) {
            return new DefaultValueJson(in);
        }

        @Override
        public DefaultValueJson[] newArray(int size) {
            return new DefaultValueJson[size];
        }
    };

    /**
     * Two start and end pairs, one pair per suffix, plus an error message. They are primitive
     * ints, so a value missing from the JSON stays 0 rather than null.
     */
    public static class DefaultValueResult implements Parcelable {
        @SerializedName("DefaultSearchStartMTL")
        public int defaultSearchStartMTL;

        @SerializedName("DefaultSearchEndMTL")
        public int defaultSearchEndMTL;

        @SerializedName("DefaultSearchStartHIT")
        public int defaultSearchStartHIT;

        @SerializedName("DefaultSearchEndHIT")
        public int defaultSearchEndHIT;

        @SerializedName("ErrorMessage")
        public String errorMessage;

        public DefaultValueResult() {
        }

        /**
         * The order must match writeToParcel: the four ints in declaration order, then the error
         * message.
         */
        public DefaultValueResult(Parcel in) {
            defaultSearchStartMTL = in.readInt();
            defaultSearchEndMTL = in.readInt();
            defaultSearchStartHIT = in.readInt();
            defaultSearchEndHIT = in.readInt();
            errorMessage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(defaultSearchStartMTL);
            dest.writeInt(defaultSearchEndMTL);
            dest.writeInt(defaultSearchStartHIT);
            dest.writeInt(defaultSearchEndHIT);
            dest.writeString(errorMessage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DefaultValueResult> CREATOR = new Creator<DefaultValueResult>() {
            @Override
            public DefaultValueResult createFromParcel(Parcel in) {
                return new DefaultValueResult(in);
            }

            @Override
            public DefaultValueResult[] newArray(int size) {
                return new DefaultValueResult[size];
            }
        };
    }
}
