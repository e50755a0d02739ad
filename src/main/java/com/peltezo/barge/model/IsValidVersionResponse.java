/*
 * Gson target for a version check reply. The two constants name the values of the int status, and
 * the boolean payload carries the answer alongside the result code, error message and remark.
 */
package com.peltezo.barge.model;

import com.google.gson.annotations.SerializedName;

public class IsValidVersionResponse {

    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    @SerializedName("status")
    public int status;

    @SerializedName("resultCode")
    public String resultCode;

    @SerializedName("errorMessage")
    public String errorMessage;

    @SerializedName("remark")
    public String remark;

    @SerializedName("payload")
    public boolean payload;

}
