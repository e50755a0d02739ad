package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.peltezo.barge.controller.AppPreferences;

import java.util.Locale;

/** Applies the app language stored in the preferences ("zh_TW", "zh_CN" or "en") to resources. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /**
     * Any value other than "zh_CN" or "en", null included, gives Traditional Chinese.
     */
    public static Locale toLocale(String language) {
        if ("zh_CN".equals(language)) return Locale.SIMPLIFIED_CHINESE;
        if ("en".equals(language)) return Locale.ENGLISH;
        return Locale.TRADITIONAL_CHINESE;
    }

    /** A context whose resources use the given language. */
    public static Context wrapContext(Context base, String language) {
        // The configuration is copied, so the base context's resources keep their language.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(toLocale(language));
        return base.createConfigurationContext(configuration);
    }

    /** Sets the stored language as the default locale and on the application's resources. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, AppPreferences preferences) {
        Locale locale = toLocale(preferences.getAppLanguage());
        // This changes the process default as well, which is the locale LoginRequest sends. For
        // example, Traditional Chinese makes it send "zh_TW".
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
