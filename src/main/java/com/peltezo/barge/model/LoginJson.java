package com.peltezo.barge.model;

import java.util.List;

import unnamed.gp;

/**
 * Login response. payload is expected to be filled only when status is STATUS_SUCCESS.
 */
public class LoginJson {
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    @gp("status")
    public int status;

    @gp("resultCode")
    public String resultCode;

    @gp("errorMessage")
    public String errorMessage;

    @gp("payload")
    public LoginPayloadJson payload;

    public static class LoginPayloadJson {
        @gp("refreshToken")
        public String refreshToken;

        @gp("aclUserId")
        public String aclUserId;

        @gp("userCode")
        public String userCode;

        @gp("companyCode")
        public String companyCode;

        /**
         * The services the user is granted, each identified by id, name and code.
         */
        @gp("aclServices")
        public List<LoginAclServiceJson> aclServices;
    }

    public static class LoginAclServiceJson {
        @gp("id")
        public int id;

        @gp("name")
        public String name;

        @gp("code")
        public String code;
    }
}
