/*
 * Retrofit contract for the general CTMobileWeb endpoints served by OnePortApiSpiceService: a
 * version check, container and vessel lookups, announcements, barge notices and device settings.
 * Most methods share the /CTMobileWeb/CTMobileServlet path and differ only in their query
 * parameters, so the action string passed by the caller selects what the server does.
 */
package com.peltezo.barge.controller.network;

import com.peltezo.barge.model.AnnouncementJson;
import com.peltezo.barge.model.BargeAppResponse;
import com.peltezo.barge.model.BargeNoticeJson;
import com.peltezo.barge.model.ContainerDetailJson;
import com.peltezo.barge.model.IsValidVersionResponse;
import com.peltezo.barge.model.LinerSelectListJson;
import com.peltezo.barge.model.VesselLinerSelectListJson;
import com.peltezo.barge.model.VesselResultJson;
import com.peltezo.barge.model.VesselSelectListJson;

import retrofit.http.GET;
import retrofit.http.Query;

public interface HKIPortBargeApiInterface {
	/**
	 * The only call here on its own dedicated path; it takes no action parameter.
	 */
	@GET("/CTMobileWeb/api/common/isValidVersion")
	IsValidVersionResponse versionControl(@Query("deviceTypeId") int deviceType, @Query("userVersion") String version, @Query("appTypes") int appType);

	@GET("/CTMobileWeb/CTMobileServlet")
	ContainerDetailJson getContainerDetail(
    		@Query("action") String action,
    		@Query("ContainerNumber") String containerNumber,
    		@Query("Language") String language);

	@GET("/CTMobileWeb/CTMobileServlet")
	AnnouncementJson getAnnouncement(
    		@Query("action") String action,
    		@Query("MemberProfile") int member);

	@GET("/CTMobileWeb/CTMobileServlet")
	LinerSelectListJson getLinerSelect(
    		@Query("action") String action,
			@Query("Function") String function,
    		@Query("Terminal") int terminal,
    		@Query("MemberProfile") int member,
    		@Query("VersionNo") String versionNo);

	/**
	 * Terminal is a String and VersionNo an int here, whereas getLinerSelect takes the opposite
	 * types; each is sent as text either way.
	 */
	@GET("/CTMobileWeb/CTMobileServlet")
	VesselSelectListJson getVesselSelect(
    		@Query("action") String action,
    		@Query("Terminal") String terminal,
    		@Query("MemberProfile") int member,
    		@Query("VersionNo") int versionNo);

	@GET("/CTMobileWeb/CTMobileServlet")
	VesselResultJson getVesselResult(
    		@Query("action") String action,
    		@Query("Terminal") String terminal,
    		@Query("MemberProfile") int member,
    		@Query("VesselCode") String vesselCode,
            @Query("ShippingLineCode") String shippingLineCode);

	/* Barge Notice */
	@GET("/CTMobileWeb/BargeServlet")
	BargeNoticeJson getBargeNotice(
    		@Query("action") String action,
    		@Query("MemberProfile") int member,
    		@Query("Language") String language);

	/**
	 * Takes both a numeric Terminal and a TerminalCode string, unlike the other select calls.
	 */
	@GET("/CTMobileWeb/CTMobileServlet")
	VesselLinerSelectListJson getVesselLinerSelect(
    		@Query("action") String action,
			@Query("Terminal") int terminal,
    		@Query("TerminalCode") String terminalCode,
			@Query("MemberProfile") int memberProfile,
			@Query("VersionNo") String versionNo);

	/**
	 * Sends one int per terminal (HIT, MTL, CHT, ACT) plus the device identity, all as query
	 * parameters on a GET.
	 */
	@GET("/CTMobileWeb/CTMobileServlet")
	BargeAppResponse changeSetting(
    		@Query("action") String action,
    		@Query("DeviceType") int deviceType,
    		@Query("DeviceCode") String deviceCode,
    		@Query("DeviceUid") String deviceUid,
    		@Query("DeviceIMEI") String deviceIMEI,
    		@Query("DeviceName") String deviceName,
    		@Query("DeviceOS") String deviceOS,
    		@Query("Language") int language,
    		@Query("HITNotify") int notifyHIT, 
    		@Query("MTLNotify") int notifyMTL, 
    		@Query("CHTNotify") int notifyCHT,
    		@Query("ACTNotify") int notifyACT);

	/**
	 * Takes the same device fields as changeSetting, with an email address in place of the four
	 * notify values.
	 */
	@GET("/CTMobileWeb/CTMobileServlet")
	BargeAppResponse userRegistration(
    		@Query("action") String action,
    		@Query("DeviceType") int deviceType,
    		@Query("DeviceCode") String deviceCode,
    		@Query("DeviceUid") String deviceUid,
    		@Query("DeviceIMEI") String deviceIMEI,
    		@Query("DeviceName") String deviceName,
    		@Query("DeviceOS") String deviceOS,
    		@Query("Language") int language,
            @Query("EmailAddress") String emailAddress);
}
