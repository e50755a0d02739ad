/*
 * Carries locale string, company code, user code and password in package-private fields that are
 * set only by the constructor.
 */
package com.peltezo.barge.model.requestBody;

public class LoginRequestJson {
    String localString;
    String companyCode;
    String userCode;
    String password;
    public LoginRequestJson(String localString,String companyCode,String userCode,String password) {
        this.localString = localString;
        this.companyCode = companyCode;
        this.userCode = userCode;
        this.password = password;
    }
}
