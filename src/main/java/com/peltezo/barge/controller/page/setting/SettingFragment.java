/*
 * Preference screen with an app language list, a push notification toggle, a version summary and a
 * disclaimer link. Changing the language saves a language code in the session, switches the
 * application resources to the matching locale, then restarts the main screen with extras that
 * describe the change and finishes the current activity. Changing the push toggle restarts the
 * main screen in the same way with a different refresh value. Tapping the disclaimer opens its own
 * activity.
 */
package com.peltezo.barge.controller.page.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import android.util.DisplayMetrics;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;

import java.util.Locale;

import unnamed.LocaleUtil;
import com.peltezo.barge.controller.AppPreferences;

public class SettingFragment extends PreferenceFragmentCompat {
    /**
     * The array order must match the list preference's indexes 0, 1 and 2, because the listener
     * uses the selected index to pick a locale and also sends it as the "language" extra.
     */
    public static final Locale[] SUPPORTED_LOCALES = {Locale.TRADITIONAL_CHINESE, Locale.CHINA, Locale.ENGLISH};

    AppPreferences session;

    /**
     * For a list preference the summary is the selected entry's label, and for any other
     * preference it is the raw value. A change of the language key restarts the main screen only
     * when the chosen language differs from the current locale.
     */
    private Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String locale = value.toString();
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(locale);
                // A value that matches no entry gives index -1, and the summary is then cleared.
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

                try {
                    if (preference.getKey().equalsIgnoreCase(getResources().getString(R.string.pref_key_app_language))) {
                        Context c = preference.getContext().getApplicationContext();
                        Resources resources = c.getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();

                        // nothing to do when the selected language is already in use
                        if (index == 0 && config.locale.getLanguage().equalsIgnoreCase("zh") && config.locale.getCountry().equalsIgnoreCase("tw")) {
                            return true;
                        }
                        if (index == 1 && config.locale.getLanguage().equalsIgnoreCase("zh") && config.locale.getCountry().equalsIgnoreCase("cn")) {
                            return true;
                        }
                        if (index == 2 && config.locale.getLanguage().equalsIgnoreCase("en")) {
                            return true;
                        }
                        if (index == 0) {
                            session.setAppLanguage("zh_TW");
                        } else if (index == 1) {
                            session.setAppLanguage("zh_CN");
                        } else if (index == 2) {
                            session.setAppLanguage("en");
                        }

                        // The application resources are updated before the restart, so the new
                        // main screen loads its strings in the chosen locale.
                        config.locale = SUPPORTED_LOCALES[index];
                        resources.updateConfiguration(config, dm);

                        Intent intent = new Intent(getActivity(), MainActivity_.class);
                        // refresh 1 marks a language change. The current push setting is sent
                        // along so the restarted screen keeps it.
                        intent.putExtra("refresh", 1);
                        intent.putExtra("language", index);
                        CheckBoxPreference pushPreference = findPreference(getResources().getString(R.string.pref_key_push_receive));
                        if (pushPreference.isChecked()) {
                            intent.putExtra("receivePush", 1);
                        } else {
                            intent.putExtra("receivePush", 0);
                        }
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                preference.setSummary(locale);
            }
            return true;
        }
    };

    /**
     * Attaches the shared listener and runs it once with the stored string, which is "" when
     * nothing is saved, so the summary is set right away.
     */
    private void bindPreferenceSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(preferenceChangeListener);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(preference.getContext());

        // Trigger the listener immediately with the preference's current value.
        preferenceChangeListener.onPreferenceChange(preference, sp.getString(preference.getKey(), ""));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.pref__title);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preference XML has to be loaded before any findPreference call below can find its
        // keys.
        addPreferencesFromResource(R.xml.preferences);

        bindPreferenceSummary(findPreference(getResources().getString(R.string.pref_key_app_language)));
        findPreference(getResources().getString(R.string.pref_key_push_receive)).
                setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object value) {
                        Context c = preference.getContext().getApplicationContext();
                        Resources resources = c.getResources();

                        // Defaults to 1 when the new value is not a Boolean.
                        int push = 1;
                        if (value instanceof Boolean) {
                            boolean newValue = (Boolean) value;
                            push = newValue ? 1 : 0;
                        }
                        Intent intent = new Intent(getActivity(), MainActivity_.class);
                        // refresh 2 marks a push setting change. Integer.parseInt throws if the
                        // language index text is not a number.
                        intent.putExtra("refresh", 2);
                        intent.putExtra("receivePush", push);
                        intent.putExtra("language", Integer.parseInt(LocaleUtil.getLanguageIndex(getActivity())));
                        startActivity(intent);
                        getActivity().finish();
                        return true;
                    }
                });

        findPreference(getResources().getString(R.string.pref_key_version)).setSummary("2.4.6");

        findPreference(getResources().getString(R.string.pref_key_disclaimer)).
                setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent(getActivity(), DisclaimerActivity_.class);
                        startActivity(intent);
                        return true;
                    }
                });
    }

}
