/*
 * Gson target for a session check whose JSON wraps its answer in a "Result" object. The nested
 * SessionResult holds the int status, named by the three codes declared there, and an error
 * message.
 */
package com.peltezo.barge.model;

import com.google.gson.annotations.SerializedName;

public class SessionJson {
    public static class SessionResult {
        public static final int STATUS_FAIL = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_SESSION_TIMEOUT = 2;

        @SerializedName("Status")
        public int status;

        @SerializedName("ErrorMessage")
        public String errorMessage;
    }

    @SerializedName("Result")
    public SessionResult result;
}
