/*
 * Gson target for the login reply. The top level holds an int status named by the two constants, a
 * result code and an error message. payload nests the refresh token, the user and company
 * identifiers, and the list of access-control services, each with an id, name and code.
 */
package com.peltezo.barge.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LoginJson {
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    @SerializedName("status")
    public int status;

    @SerializedName("resultCode")
    public String resultCode;

    @SerializedName("errorMessage")
    public String errorMessage;

    @SerializedName("payload")
    public LoginPayloadJson payload;

    /**
     * Gson leaves payload null when the reply has no payload object, and aclServices null when
     * that array is absent.
     */
    public static class LoginPayloadJson {
        @SerializedName("refreshToken")
        public String refreshToken;

        @SerializedName("aclUserId")
        public String aclUserId;

        @SerializedName("userCode")
        public String userCode;

        @SerializedName("companyCode")
        public String companyCode;

        @SerializedName("aclServices")
        public List<LoginAclServiceJson> aclServices;
    }

    public static class LoginAclServiceJson {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("code")
        public String code;
    }
}
