package com.peltezo.barge.controller.network;

/**
 * Spice service for the app host, exposing the CTMobileWeb interface.
 */
public class OnePortApiSpiceService extends AbstractOnePortApiSpiceService {

	@Override
	public String getServerUrl() {
		return "https://app.harbour-portal.example";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered after super.onCreate(), which sets up the adapter.
		addRetrofitInterface(HKIPortBargeApiInterface.class);
	}

}
