/*
 * Holds a barge call list response parsed by Gson and makes it Parcelable so it can pass between
 * Android components. The top level is flat (Status, ErrorMessage, RecordCount, BargeCalls), and
 * below it each BargeCallItem carries a "bargeJobs" array of BargeJob and each BargeJob carries a
 * "bargeCntrs" array of BargeCntr. Each class writes its fields to a Parcel in one fixed order and
 * reads them back in that order in its Parcel constructor, rebuilding children through the child's
 * CREATOR. The top level uses writeList/readList while the inner levels use typed lists, and the
 * two handle null differently on the way back.
 */
package com.peltezo.barge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class BargeCallJson implements Parcelable {

    /**
     * Possible status values: STATUS_SESSION_TIMEOUT adds a third outcome beyond success and
     * failure. A response without "Status" leaves 0, which is STATUS_FAIL.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SESSION_TIMEOUT = 2;

    @SerializedName("Status")
    public int status;
    @SerializedName("ErrorMessage")
    public String errorMessage;
    @SerializedName("RecordCount")
    public int recordCount;
    @SerializedName("BargeCalls")
    public ArrayList<BargeCallItem> bargeCalls;

    public BargeCallJson() {
    }

    /**
     * The list is created before readList because readList appends into an existing list.
     * writeList writes -1 for a null list and readList then adds nothing, so a null bargeCalls
     * comes back as an empty list rather than null.
     */
    public BargeCallJson(Parcel in) {
        status = in.readInt();
        errorMessage = in.readString();
        recordCount = in.readInt();
        bargeCalls = new ArrayList<>();
        // readList finds each element's class by the name writeList stored with it, loading it
        // through this class's loader, which also holds the nested BargeCallItem.
        in.readList(bargeCalls, getClass().getClassLoader());
    }

    public static final Creator<BargeCallJson> CREATOR = new Creator<BargeCallJson>() {
        @Override
        public BargeCallJson createFromParcel(Parcel in) {
            return new BargeCallJson(in);
        }

        @Override
        public BargeCallJson[] newArray(int size) {
            return new BargeCallJson[size];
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
        // writeList stores a type tag and, for these Parcelable items, the class name with each
        // element, so this list takes more bytes than the typed lists used inside BargeCallItem.
        dest.writeList(bargeCalls);
    }

    /**
     * One scheduled barge call. Every value except bargeJobs is kept as the string the server
     * sends, including times, counts and allowReport, so any conversion to numbers or dates is
     * left to the code that reads them.
     */
    public static class BargeCallItem implements Parcelable {

        @SerializedName("Barge2CallId")
        public String barge2CallId;
        @SerializedName("BargeVoyage")
        public String bargeVoyage;
        @SerializedName("BargeId")
        public String bargeId;
        @SerializedName("BerthLoc")
        public String berthLoc;
        @SerializedName("Terminal")
        public String terminal;
        @SerializedName("SchTime")
        public String schTime;
        @SerializedName("ETB")
        public String etb;
        @SerializedName("EstDisc")
        public String estDisc;
        @SerializedName("EstLoad")
        public String estLoad;
        @SerializedName("UserDisc")
        public String userDisc;
        @SerializedName("UserLoad")
        public String userLoad;
        @SerializedName("ReportMobileNo")
        public String reportMobileNo;
        @SerializedName("ReportTime")
        public String reportTime;
        @SerializedName("ReportNo")
        public String reportNo;
        @SerializedName("TerminalReportNo")
        public String terminalReportNo;
        @SerializedName("DbTimeStamp")
        public String dbTimeStamp;
        @SerializedName("AllowReport")
        public String allowReport;
        @SerializedName("RequestTime")
        public String requestTime;
        @SerializedName("InOut")
        public String inOut;
        @SerializedName("DCR")
        public String dcr;
        /**
         * This key is lower camel case, unlike its siblings. Gson matches names exactly, so a
         * response keyed "BargeJobs" would leave this list null.
         */
        @SerializedName("bargeJobs")
        public ArrayList<BargeJob> bargeJobs;

        public BargeCallItem() {
        }

        /**
         * Reads twenty strings and then the job list, mirroring writeToParcel one to one. A new
         * field must go at the same position in both methods.
         */
        public BargeCallItem(Parcel in) {
            barge2CallId = in.readString();
            bargeVoyage = in.readString();
            bargeId = in.readString();
            berthLoc = in.readString();
            terminal = in.readString();
            schTime = in.readString();
            etb = in.readString();
            estDisc = in.readString();
            estLoad = in.readString();
            userDisc = in.readString();
            userLoad = in.readString();
            reportMobileNo = in.readString();
            reportTime = in.readString();
            reportNo = in.readString();
            terminalReportNo = in.readString();
            dbTimeStamp = in.readString();
            allowReport = in.readString();
            requestTime = in.readString();
            inOut = in.readString();
            dcr = in.readString();
            // createTypedArrayList returns null when a null list was written, so bargeJobs stays
            // null across a round trip, unlike bargeCalls at the top level.
            bargeJobs = in.createTypedArrayList(BargeJob.CREATOR);
        }

        public static final Creator<BargeCallItem> CREATOR = new Creator<BargeCallItem>() {
            @Override
            public BargeCallItem createFromParcel(Parcel in) {
                return new BargeCallItem(in);
            }

            @Override
            public BargeCallItem[] newArray(int size) {
                return new BargeCallItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(barge2CallId);
            dest.writeString(bargeVoyage);
            dest.writeString(bargeId);
            dest.writeString(berthLoc);
            dest.writeString(terminal);
            dest.writeString(schTime);
            dest.writeString(etb);
            dest.writeString(estDisc);
            dest.writeString(estLoad);
            dest.writeString(userDisc);
            dest.writeString(userLoad);
            dest.writeString(reportMobileNo);
            dest.writeString(reportTime);
            dest.writeString(reportNo);
            dest.writeString(terminalReportNo);
            dest.writeString(dbTimeStamp);
            dest.writeString(allowReport);
            dest.writeString(requestTime);
            dest.writeString(inOut);
            dest.writeString(dcr);
            // Each job is written through BargeJob.writeToParcel without its class name, which is
            // why the reader must name BargeJob.CREATOR.
            dest.writeTypedList(bargeJobs);
        }
    }

    /**
     * One job within a call. The request and declare counts are ints, and d20 through l45 are six
     * int counts read from the keys D20, D40, D45, L20, L40 and L45. Any key missing from the
     * response leaves its count at 0.
     */
    public static class BargeJob implements Parcelable {
        @SerializedName("ID")
        public String id;
        @SerializedName("DiscRequest")
        public int discRequest;
        @SerializedName("LoadRequest")
        public int loadRequest;
        @SerializedName("DiscDeclare")
        public int discDeclare;
        @SerializedName("LoadDeclare")
        public int loadDeclare;
        @SerializedName("ETA")
        public String eTA;
        @SerializedName("ContainerStatus")
        public String containerStatus;
        @SerializedName("EquipmentStatus")
        public String equipmentStatus;
        @SerializedName("OperationCode")
        public String operationCode;
        @SerializedName("D20")
        public int d20;
        @SerializedName("D40")
        public int d40;
        @SerializedName("D45")
        public int d45;
        @SerializedName("L20")
        public int l20;
        @SerializedName("L40")
        public int l40;
        @SerializedName("L45")
        public int l45;
        @SerializedName("DCR")
        public String dcr;
        /**
         * Also lower camel case in the JSON; a null list stays null after parceling.
         */
        @SerializedName("bargeCntrs")
        public ArrayList<BargeCntr> bargeCntrs;

        public BargeJob() {
        }

        /**
         * Reads in writeToParcel order: a string, four ints, four strings, six ints, a string,
         * then the container list. One mismatch misreads every field after it.
         */
        public BargeJob(Parcel in) {
            id = in.readString();
            discRequest = in.readInt();
            loadRequest = in.readInt();
            discDeclare = in.readInt();
            loadDeclare = in.readInt();
            eTA = in.readString();
            containerStatus = in.readString();
            equipmentStatus = in.readString();
            operationCode = in.readString();
            d20 = in.readInt();
            d40 = in.readInt();
            d45 = in.readInt();
            l20 = in.readInt();
            l40 = in.readInt();
            l45 = in.readInt();
            dcr = in.readString();
            bargeCntrs = in.createTypedArrayList(BargeCntr.CREATOR);
        }

        public static final Creator<BargeJob> CREATOR = new Creator<BargeJob>() {
            @Override
            public BargeJob createFromParcel(Parcel in) {
                return new BargeJob(in);
            }

            @Override
            public BargeJob[] newArray(int size) {
                return new BargeJob[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(discRequest);
            dest.writeInt(loadRequest);
            dest.writeInt(discDeclare);
            dest.writeInt(loadDeclare);
            dest.writeString(eTA);
            dest.writeString(containerStatus);
            dest.writeString(equipmentStatus);
            dest.writeString(operationCode);
            dest.writeInt(d20);
            dest.writeInt(d40);
            dest.writeInt(d45);
            dest.writeInt(l20);
            dest.writeInt(l40);
            dest.writeInt(l45);
            dest.writeString(dcr);
            dest.writeTypedList(bargeCntrs);
        }
    }

    /**
     * One container under a job. All eight values are strings, and the getters below return the
     * fields unchanged, alongside direct access to the public fields.
     */
    public static class BargeCntr implements Parcelable {
        @SerializedName("Barge2CtnrId")
        public String barge2CtnrId;
        @SerializedName("Voyage")
        public String voyage;
        @SerializedName("CntrNo")
        public String cntrNo;
        @SerializedName("CntrSizeType")
        public String cntrSizeType;
        @SerializedName("BerthLocation")
        public String berthLocation;
        @SerializedName("CntrWeight")
        public String cntrWeight;
        @SerializedName("ETB")
        public String eTB;
        @SerializedName("DCR")
        public String dcr;

        public BargeCntr() {
        }

        public BargeCntr(Parcel in) {
            barge2CtnrId = in.readString();
            voyage = in.readString();
            cntrNo = in.readString();
            cntrSizeType = in.readString();
            berthLocation = in.readString();
            cntrWeight = in.readString();
            eTB = in.readString();
            dcr = in.readString();
        }

        public static final Creator<BargeCntr> CREATOR = new Creator<BargeCntr>() {
            @Override
            public BargeCntr createFromParcel(Parcel in) {
                return new BargeCntr(in);
            }

            @Override
            public BargeCntr[] newArray(int size) {
                return new BargeCntr[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBarge2CtnrId() {
            return barge2CtnrId;
        }

        public String getBerthLocation() {
            return berthLocation;
        }

        public String getCntrNo() {
            return cntrNo;
        }

        public String getCntrSizeType() {
            return cntrSizeType;
        }

        public String getCntrWeight() {
            return cntrWeight;
        }

        public String getDcr() {
            return dcr;
        }

        public String getVoyage() {
            return voyage;
        }

        /**
         * The getter keeps the field's lowercase second letter, so callers must use exactly
         * geteTB.
         */
        public String geteTB() {
            return eTB;
        }

        /**
         * Writes the eight strings in the order the Parcel constructor reads them; this method
         * sits below the getters but pairs with the constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(barge2CtnrId);
            dest.writeString(voyage);
            dest.writeString(cntrNo);
            dest.writeString(cntrSizeType);
            dest.writeString(berthLocation);
            dest.writeString(cntrWeight);
            dest.writeString(eTB);
            dest.writeString(dcr);
        }
    }

}
