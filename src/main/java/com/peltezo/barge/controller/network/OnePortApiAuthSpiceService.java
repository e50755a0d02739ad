/*
 * Auth service: registers the login interface after base setup; the barge.server system property,
 * if set, replaces the default host.
 */
package com.peltezo.barge.controller.network;

public class OnePortApiAuthSpiceService extends AbstractOnePortApiSpiceService {

	@Override
	public void onCreate() {
		super.onCreate();
		addRetrofitInterface(HKIPortBargeApiAuthInterface.class);
	}
	@Override
	public String getServerUrl() {
		return System.getProperty("barge.server", "https://api.harbour-portal.example");
	}
}
