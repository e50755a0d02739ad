/*
 * Gson target for the reply to an arrival report: an int status named by the three codes declared
 * here, an error message, and the report number and report time as strings.
 */
package com.peltezo.barge.model;

import com.google.gson.annotations.SerializedName;

public class ReportBargeArrivalJson {
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_SESSION_TIMEOUT = 2;

    @SerializedName("Status")
    public int status;

    @SerializedName("ErrorMessage")
    public String errorMessage;

    @SerializedName("ReportNumber")
    public String reportNumber;

    @SerializedName("ReportTime")
    public String reportTime;
}
