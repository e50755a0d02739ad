/*
 * At process start, loads the preferences, applies the saved language through them, tries device
 * registration without forcing it, then initialises AppComponents; the preferences must exist
 * before the two helpers that use them.
 */
package com.peltezo.barge.controller;

import com.activeandroid.app.Application;

import unnamed.AppComponents;
import unnamed.LocaleHelper;

public class BargeApplication extends Application {
	
	public AppPreferences preferences;
	
	public final void setupLibrary() {
		AppComponents.initialize(this);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		preferences = AppPreferences.factory.create(this.getApplicationContext());
		LocaleHelper.applyLanguage(this, preferences);
		RegistrationHelper.getInstance(this).registerDevice(false);
		setupLibrary();

	}
}
