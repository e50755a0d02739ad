package com.peltezo.barge.model;

import unnamed.gp;

/**
 * Status is one of the three constants. reportNumber and reportTime are kept as strings from the
 * server.
 */
public class ReportBargeArrivalJson {
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_SESSION_TIMEOUT = 2;

    @gp("Status")
    public int status;

    @gp("ErrorMessage")
    public String errorMessage;

    @gp("ReportNumber")
    public String reportNumber;

    @gp("ReportTime")
    public String reportTime;
}
