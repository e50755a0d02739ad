/*
 * Barge service: reads the same barge.server property as the other two services, so setting it
 * redirects all three to one host.
 */
package com.peltezo.barge.controller.network;

public class OnePortApiBargeSpiceService  extends AbstractOnePortApiSpiceService {

	@Override
	public String getServerUrl() {
		return System.getProperty("barge.server", "https://barge.harbour-portal.example");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		addRetrofitInterface(HKIPortBargeApiBargeInterface.class);
	}

}
