/*
 * General service binding HKIPortBargeApiInterface to its default host, which the barge.server
 * system property overrides when set.
 */
package com.peltezo.barge.controller.network;

public class OnePortApiSpiceService extends AbstractOnePortApiSpiceService {

	@Override
	public String getServerUrl() {
		return System.getProperty("barge.server", "https://app.harbour-portal.example");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		addRetrofitInterface(HKIPortBargeApiInterface.class);
	}

}
