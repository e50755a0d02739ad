/*
 * Wraps a single refresh token string as a request body.
 */
package com.peltezo.barge.model.requestBody;

public class GrantRequestJson {
    String refreshToken;
    public GrantRequestJson(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
