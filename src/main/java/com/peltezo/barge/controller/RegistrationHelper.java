/*
 * Decides whether this device must be registered and, if so, starts
 * BargeAppRegistrationIntentService with the device's IMEI, Android id, model and OS release. A
 * stored registration id counts only when it was saved under the current app version code. A UUID
 * is generated and saved the first time one is needed. The path depends on Play Services: with
 * them, registration runs when the id or UUID is missing or when forced; without them, it runs
 * only once, while no UUID exists yet.
 */
package com.peltezo.barge.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peltezo.barge.gcm.BargeAppRegistrationIntentService;

import java.util.UUID;

import unnamed.LocaleUtil;
import unnamed.PlayServicesChecker;

public class RegistrationHelper {

	public Context context;
	public AppPreferences preferences;
	
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process; later
	 * calls ignore their context argument and reuse the first one.
	 */
	public static RegistrationHelper instance = null;
	public RegistrationHelper(Context context) {
		this.context = context;
		this.preferences = AppPreferences.factory.create(context);
	}
	
	/**
	 * A missing own package is turned into an unchecked RuntimeException, so callers need no try
	 * block.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
		return versionCode;
	}
	
	public static RegistrationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new RegistrationHelper(context);
		}
		return instance;
	}

	public void registerDevice(boolean isNewUUID) {
		String currentUuid = preferences.getUuid();
		String currentRegId = getValidRegistrationId();
		String IMEI = "";
		IMEI = LocaleUtil.getDeviceId(context);

		String AndroidId = "";
		AndroidId = LocaleUtil.getAndroidId(context);

		String MODEL = Build.MODEL;
		String OS_VERSION = Build.VERSION.RELEASE;
		if (isPlayServicesAvailable()) {

			// Register when the registration ID or UUID is missing, or when forced

			if (currentRegId.isEmpty() || currentUuid.isEmpty() || isNewUUID) {

				Intent intent;
				// The UUID is saved before the service starts and is not put into the intent.
				if (currentUuid.isEmpty()) {
					currentUuid = UUID.randomUUID().toString();
					preferences.setUuid(currentUuid);
				}

				
				intent = new Intent(context, BargeAppRegistrationIntentService.class);
				intent.setAction("registrationAction");
				intent.putExtra("imei", IMEI);
				intent.putExtra("android_id", AndroidId);
				intent.putExtra("model", MODEL);
				intent.putExtra("os", OS_VERSION);
				context.startService(intent);
			}
		} else {
			// Without Play Services, isNewUUID has no effect: once a UUID is saved, later calls
			// start nothing.
			if (currentUuid.isEmpty()) {
				String newUuid = UUID.randomUUID().toString();
				preferences.setUuid(newUuid);
				Intent intent = new Intent(context, BargeAppRegistrationIntentService.class);
				intent.setAction("registrationWithoutTokenAction");
				intent.putExtra("imei", IMEI);
				intent.putExtra("android_id", AndroidId);
				intent.putExtra("model", MODEL);
				intent.putExtra("os", OS_VERSION);
				context.startService(intent);
			}
		}
	}

	/**
	 * Any result other than SUCCESS counts as unavailable, whether or not the user could resolve
	 * the error.
	 */
	public final boolean isPlayServicesAvailable() {
		// Check device for Play Services APK.
		int resultCode = PlayServicesChecker.checkAvailability(context);
		if (resultCode != PlayServicesChecker.SUCCESS) {
			if (PlayServicesChecker.isUserResolvableError(resultCode)) {
				new StringBuilder().append("GooglePlay Services error ").append(resultCode).toString();
			}
			return false;
		}
		return true;
	}

	/**
	 * Example: a stored id "abc" saved with appVer 12, while the installed version code is 13,
	 * returns "", which makes registerDevice register again.
	 */
	public final String getValidRegistrationId() {
		String registrationId = preferences.getRegistrationId();
		String returnRegId;
		if (registrationId.isEmpty()) {
			returnRegId = "";
			return returnRegId;
		}

		// A registration ID stored under another app version is treated as missing.
		int registeredVersion = preferences.getAppVer();
		int currentVersion = getAppVersionCode(context);
		if (registeredVersion != currentVersion) {
			returnRegId = "";
			return returnRegId;
		}
		returnRegId = registrationId;
		return returnRegId;
	}
}
