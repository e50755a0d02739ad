/*
 * Retrofit contract for login: posts a LoginRequestJson body and returns the parsed LoginJson
 * synchronously.
 */
package com.peltezo.barge.controller.network;

import com.peltezo.barge.model.LoginJson;
import com.peltezo.barge.model.requestBody.LoginRequestJson;

import retrofit.http.Body;
import retrofit.http.POST;

public interface HKIPortBargeApiAuthInterface {
	@POST("/auth/api/auth/login")
	LoginJson login(@Body LoginRequestJson body);
}
