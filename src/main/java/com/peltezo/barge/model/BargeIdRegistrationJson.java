/*
 * Gson target for a barge ID registration reply. status is compared with the three constants, and
 * a missing "Status" stays 0, matching STATUS_FAIL.
 */
package com.peltezo.barge.model;

import com.google.gson.annotations.SerializedName;

public class BargeIdRegistrationJson {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SESSION_TIMEOUT = 2;

    @SerializedName("Status")
    public int status;

    @SerializedName("Message")
    public String message;


}
