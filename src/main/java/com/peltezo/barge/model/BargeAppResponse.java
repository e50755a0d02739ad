package com.peltezo.barge.model;

import unnamed.JsonKey;

/**
 * Register Response data class
 */

public class BargeAppResponse {

    @JsonKey("Result")
    public RegistrationResult result;

    /**
     * Status 1 means success and 0 failure; errorMessage carries the reason.
     */
    public static class RegistrationResult {

        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAIL = 0;

        @JsonKey("Status")
        public int status;

        @JsonKey("ErrorMessage")
        public String errorMessage;

    }
}
