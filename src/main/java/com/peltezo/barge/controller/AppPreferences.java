/*
 * Wraps one SharedPreferences store as typed getters and setters, one per key, such as the access
 * token, user id, UUID and app language. Instances are built by the static factory, which attaches
 * the context's default shared preferences, so every instance made that way reads and writes the
 * same store. Until a store is attached, string getters return null, the int and boolean getters
 * return 0 and false, and setters do nothing. Once a store is attached, a string key that was
 * never written reads as an empty string, which is how callers detect an unset value with
 * isEmpty().
 */
package com.peltezo.barge.controller;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class AppPreferences {
	/**
	 * Public and settable after construction; every accessor checks it for null on each call, so
	 * it can be replaced or cleared at any time.
	 */
	public SharedPreferences sharedPreferences;
	/**
	 * Shared, stateless factory; callers reach it as AppPreferences.factory.create(context).
	 */
	public static final PreferencesFactory factory = new PreferencesFactory();
	
	public AppPreferences() {
		
	}
	
	/**
	 * Passing null detaches the store, after which all getters fall back to their no-store values
	 * and setters stop writing.
	 */
	public final void setSharedPreferences(SharedPreferences sp) {
		this.sharedPreferences = sp;
	}
	
	public String getAccessToken() {
		return sharedPreferences != null? sharedPreferences.getString("accessToken", ""):null;
	}
	
	/**
	 * Defaults to 0 when unset; RegistrationHelper compares it with the installed version code, so
	 * an unset value differs from any installed version code other than 0.
	 */
	public int getAppVer() {
		return sharedPreferences != null? sharedPreferences.getInt("appVer", 0):0;
	}
	
	public String getCompanyId() {
		return sharedPreferences != null? sharedPreferences.getString("companyId", ""):null;
	}
	
	public String getCompanyNameC() {
		return sharedPreferences != null? sharedPreferences.getString("companyNameC", ""):null;
	}
	public String getCompanyNameE() {
		return sharedPreferences != null? sharedPreferences.getString("companyNameE", ""):null;
	}
	/**
	 * An unset key and a missing store both read as false.
	 */
	public boolean isFinishOnboard() {
		return sharedPreferences != null? sharedPreferences.getBoolean("finishOnboard", false):false;
	}
	public String getPassword() {
		return sharedPreferences != null? sharedPreferences.getString("password", ""):null;
	}
	
	public String getRefreshToken() {
		return sharedPreferences != null? sharedPreferences.getString("refreshToken", ""):null;
	}
	
	public String getRegistrationId() {
		return sharedPreferences != null? sharedPreferences.getString("registrationId", ""):null;
	}
	
	public String getSessionKey() {
		return sharedPreferences != null? sharedPreferences.getString("sessionKey", ""):null;
	}
	
	public String getUserId() {
		return sharedPreferences != null? sharedPreferences.getString("userId", ""):null;
	}
	
	/**
	 * Returns an empty string when the key was never written but null when no store is attached,
	 * so callers that call isEmpty() on the result need a store set first.
	 */
	public String getUuid() {
		return sharedPreferences != null? sharedPreferences.getString("uuid", ""):null;
	}

	/**
	 * Unlike the other string getters, an unset key yields "zh_TW" rather than an empty string;
	 * with no store it still returns null.
	 */
	public String getAppLanguage() {
		return sharedPreferences != null? sharedPreferences.getString("appLanguage", "zh_TW"):null;
	}
	
	/**
	 * Every setter follows this edit, put, apply chain. apply() updates the in-memory values at
	 * once and writes to disk in the background, so a following getter sees the new value, but a
	 * process crash right after may lose it.
	 */
	public final void setAccessToken(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("accessToken", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setAppVer(int value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putInt("appVer", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}

	public final void setCompanyCode(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("companyCode", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setCompanyId(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("companyId", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	public final void setCompanyNameC(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("companyNameC", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setCompanyNameE(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("companyNameE", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	/**
	 * A null Boolean is stored as false, so the key holds a definite value after this call.
	 */
	public final void setFinishOnboard(Boolean value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putBoolean("finishOnboard", value != null?value:false);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setPassword(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("password", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setRefreshToken(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("refreshToken", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setRegistrationId(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("registrationId", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setSessionKey(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("sessionKey", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setUserCode(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("userCode", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setUserId(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("userId", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setUuid(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("uuid", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public final void setAppLanguage(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("appLanguage", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	public final void setAclUserId(String value) {
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor updated = editor.putString("aclUserId", value);
				if (updated != null) {
					updated.apply();
				}
			}
		}
	}
	
	public static final class PreferencesFactory {
		public PreferencesFactory() {
			
		}
		/**
		 * Any Context of the same app gives the same default store, whether BargeApplication
		 * passes its application context or RegistrationHelper passes the context it received.
		 */
		public final AppPreferences create(Context context) {
			AppPreferences preferences = new AppPreferences();
			preferences.setSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
			return preferences;
		}
	}
}
