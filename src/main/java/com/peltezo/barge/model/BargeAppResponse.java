/*
 * Gson target for a registration reply shaped as {"Result": {"Status", "ErrorMessage"}}. If
 * "Status" is missing, status stays 0, which equals STATUS_FAIL.
 */
package com.peltezo.barge.model;

import com.google.gson.annotations.SerializedName;

/**
 * Register Response data class
 */

public class BargeAppResponse {

    @SerializedName("Result")
    public RegistrationResult result;

    public static class RegistrationResult {

        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAIL = 0;

        @SerializedName("Status")
        public int status;

        @SerializedName("ErrorMessage")
        public String errorMessage;

    }
}
