package com.peltezo.barge.model;

import unnamed.gp;

/**
 * payload holds the boolean result of the version check; status is compared with STATUS_FAIL or
 * STATUS_SUCCESS.
 */
public class IsValidVersionResponse {

    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    @gp("status")
    public int status;

    @gp("resultCode")
    public String resultCode;

    @gp("errorMessage")
    public String errorMessage;

    @gp("remark")
    public String remark;

    @gp("payload")
    public boolean payload;

}
