/*
 * Retrofit contract for the barge endpoints served by OnePortApiBargeSpiceService: registration
 * forms, arrival barge calls, arrival reports, stowage plans and damaged-container reports. Each
 * method blocks and returns the parsed JSON model. Every call except grant takes the Authorization
 * header value verbatim, so callers pass the full string, including any scheme prefix.
 */
package com.peltezo.barge.controller.network;

import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.model.BargeIdRegistrationJson;
import com.peltezo.barge.model.DcrJson;
import com.peltezo.barge.model.GrantJson;
import com.peltezo.barge.model.ReportBargeArrivalJson;
import com.peltezo.barge.model.StowageFieldJson;
import com.peltezo.barge.model.StowageFieldSubmitResponse;
import com.peltezo.barge.model.requestBody.GetStowagePlanRequestJson;
import com.peltezo.barge.model.requestBody.GrantRequestJson;
import com.peltezo.barge.model.requestBody.SaveStowagePlanRequestJson;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

public interface HKIPortBargeApiBargeInterface {

	/**
	 * Read-only GET; the email, the language and the register and amend values go as query
	 * parameters, with ints sent as their decimal text.
	 */
	@GET("/barge/api/MobileApp/getBargeIdRegisterForm")
	BargeIdRegistrationJson getBargeIdRegistration(
            @Header("Authorization") String bearerToken,
			@Query("action") String action,
			@Query("Email") String email,
			@Query("Language") int language,
			@Query("Register") int register,
            @Query("Amend") int amend);

	/**
	 * Date and time bounds travel as separate strings, so the caller sets their format, not
	 * Retrofit.
	 */
	@GET("/barge/api/MobileApp/getArrivalBargeCalls")
	BargeCallJson getArrivalBargeCalls(
            @Header("Authorization") String bearerToken,
			@Query("action") String action,
			@Query("BargeId") String bargeId,
			@Query("BargeOpId") String bargeOpId,
			@Query("Terminal") int terminal,
			@Query("RequestBerthFromDate") String fromDate,
			@Query("RequestBerthFromTime") String fromTime,
			@Query("RequestBerthToDate") String toDate,
			@Query("RequestBerthToTime") String toTime,
			@Query("Language") String language,
			@Query("FunctionCall")String FunctionCall);

	/**
	 * Reports an arrival with the disc and load counts as ints and everything else as strings; a
	 * null argument drops that query parameter from the URL.
	 */
	@GET("/barge/api/MobileApp/reportBargeArrival")
	ReportBargeArrivalJson reportBargeArrival(
            @Header("Authorization") String bearerToken,
			@Query("action") String action,
			@Query("Barge2CallId") String barge2CallId,
			@Query("BargeId") String bargeId,
			@Query("MsgType") int MsgType,
			@Query("Terminal") String Terminal,
			@Query("UserDisc") int userDisc,
			@Query("UserLoad") int userLoad,
			@Query("ReportMobileNo") String reportMobileNo,
			@Query("DbTimeStamp") String DbTimeStamp,
			@Query("QuayCranesNo") String QuayCranesNo,
			@Query("SecondBarge") String SecondBarge,
			@Query("Language") String language,
            @Query("BerthLocation") String berthLocation,
            @Query("BargeCompanyId") String bargeCompanyId);

	/**
	 * Unlike the damage-report calls, the request criteria go in a JSON body serialised by the
	 * service's Gson converter.
	 */
	@POST("/barge/api/MobileApp/getStowagePlan")
	StowageFieldJson getStowagePlan(
            @Header("Authorization") String bearerToken,
            @Body GetStowagePlanRequestJson getStowagePlanRequestJson);

	/**
	 * POST whose values travel as query parameters; the body is empty JSON (OkHttp refuses a POST
	 * without one), and the Content-Type header names it.
	 */
	@POST("/barge/api/MobileApp/getDamageCtnrReport")
	@Headers("Content-Type: application/json")
	DcrJson getDamageCtnrReport(
            @Header("Authorization") String bearerToken,
			@Query("CtnrId") String ctnrId,
			@Query("Language") String language, @Body TypedOutput emptyBody);

	@POST("/barge/api/MobileApp/saveStowagePlan")
	StowageFieldSubmitResponse postStowagePlan(
            @Header("Authorization") String bearerToken,
            @Body SaveStowagePlanRequestJson saveStowagePlanRequestJson);


	/**
	 * The only barge call without an Authorization header; its request is a JSON body.
	 */
	@POST("/barge/api/MobileApp/grant")
	GrantJson grant(@Body GrantRequestJson grantRequestJson);

	/**
	 * Uses the same empty-body POST pattern as getDamageCtnrReport and returns the same DcrJson
	 * model.
	 */
	@POST("/barge/api/MobileApp/ackDamageCtnrReport")
	@Headers("Content-Type: application/json")
	DcrJson ackDamageCtnrReport(
            @Header("Authorization") String bearerToken,
			@Query("CtnrId") String ctnrId,
			@Query("Language") String language, @Body TypedOutput emptyBody);

}
