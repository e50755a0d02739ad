/*
 * Gson target for a token grant reply: status, result code, error message and the access token,
 * all kept as strings.
 */
package com.peltezo.barge.model;

import com.google.gson.annotations.SerializedName;

public class GrantJson {
    @SerializedName("status")
    public String status;

    @SerializedName("resultCode")
    public String resultCode;

    @SerializedName("errorMessage")
    public String errorMessage;

    @SerializedName("accessToken")
    public String accessToken;
}
