/*
 * Gson target for the reply to a stowage submission: an int status named by the three codes below,
 * and an error message.
 */
package com.peltezo.barge.model;

import com.google.gson.annotations.SerializedName;

public class StowageFieldSubmitResponse {
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_SESSION_TIMEOUT = 2;

    @SerializedName("Status")
    public int status;

    @SerializedName("ErrorMessage")
    public String errorMessage;
}
