/*
 * Base RoboSpice service for the three API services. It converts JSON with a default Gson and
 * sends requests through an OkHttp client with 60-second connect and read timeouts and a cookie
 * manager backed by PersistentCookieStore. Subclasses supply only the server URL and the Retrofit
 * interface.
 */
package com.peltezo.barge.controller.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

import unnamed.PersistentCookieStore;

public abstract class AbstractOnePortApiSpiceService extends
		RetrofitGsonSpiceService {

	@Override
	public Converter createConverter() {
		final Gson gson = (new GsonBuilder()).create();
		return (new GsonConverter(gson));
	}
	
	@Override
	public RestAdapter.Builder createRestAdapterBuilder() {
		final RestAdapter.Builder builder = super.createRestAdapterBuilder();
		final OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
		client.setReadTimeout(60 * 1000, TimeUnit.MILLISECONDS);

		final PersistentCookieStore cookieStore = new PersistentCookieStore(getBaseContext());
		final java.net.CookieManager manager = new
				java.net.CookieManager(cookieStore, java.net.CookiePolicy.ACCEPT_ALL);
		// Also installs the manager as the JVM-wide default CookieHandler, replacing it each time
		// a builder is created, so plain URLConnection traffic shares these cookies.
		java.net.CookieHandler.setDefault(manager);
		client.setCookieHandler(manager);
		builder.setClient(new OkClient(client));
		return builder;
	}
}
