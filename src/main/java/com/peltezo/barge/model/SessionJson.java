package com.peltezo.barge.model;

import unnamed.gp;

/**
 * Session check result. Status 2 means the session has timed out.
 */
public class SessionJson {
    public static class SessionResult {
        public static final int STATUS_FAIL = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_SESSION_TIMEOUT = 2;

        @gp("Status")
        public int status;

        @gp("ErrorMessage")
        public String errorMessage;
    }

    @gp("Result")
    public SessionResult result;
}
