package com.peltezo.barge.model;

import unnamed.gp;

/**
 * Token grant response. Here status is a String, not an int as in the other responses.
 */
public class GrantJson {
    @gp("status")
    public String status;

    @gp("resultCode")
    public String resultCode;

    @gp("errorMessage")
    public String errorMessage;

    @gp("accessToken")
    public String accessToken;
}
