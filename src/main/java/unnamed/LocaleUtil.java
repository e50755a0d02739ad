/*
 * Static helpers that map app codes to localized resources and pick strings by the current
 * configuration locale. Terminal ids 6, 1, 2 and 3 select a drawable, color or name, and any other
 * id throws IllegalArgumentException. API error codes map to messages through two parallel arrays.
 * Locale checks compare whole Locale objects with equals, so only an exact zh_CN or a
 * language-only en takes those branches. Device identifier reads turn failures into an empty
 * string.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;

import java.util.Locale;

public abstract class LocaleUtil {
    /**
     * Parallel to API_ERROR_CODES: entry i here is the message for code i there, so both arrays
     * must keep the same length and order.
     */
    public static final int[] API_ERROR_MESSAGES = new int[]{
            R.string.api__error_01,
            R.string.api__error_200,
            R.string.api__error_300,
            R.string.api__error_301,
            R.string.api__error_900,
    };
    public static final String[] API_ERROR_CODES = new String[]{
            "01",
            "200",
            "300",
            "301",
            "900",
    };

    /**
     * Puts a comma before every value and then deletes the first character, so {3, 7} gives "3,7".
     * values must be non-empty, because deleteCharAt(0) on an empty builder throws
     * StringIndexOutOfBoundsException.
     */
    public static final String join(final int[] values) {
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < values.length; ++i) {
            builder.append(",");
            builder.append(values[i]);
        }
        builder.deleteCharAt(0);
        return builder.toString();
    }

    public static String getAndroidId(Context context){
        // Any exception while reading the setting returns an empty string instead of propagating.
        try {
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception exception) {
            return "";
        }
    }

    public static Drawable getTerminalIcon(Context context, int terminalId){
        int resId;
        switch (terminalId) {
            case 6:
                resId = R.drawable.ic_act;
                break;
            case 1:
                resId = R.drawable.ic_announcement__united;
                break;
            case 2:
                resId = R.drawable.ic_modern;
                break;
            case 3:
                resId = R.drawable.ic_cosco;
                break;
            default: throw new IllegalArgumentException("Index not found");
        }
        return ContextCompat.getDrawable(context, resId);
    }

    public static String getErrorMessage(Context context,final String errorCode)
    {
        // Case-insensitive linear search. Example: "300" matches index 2 and returns that message,
        // while an unknown code such as "404" comes back unchanged. errorCode must not be null.
        for(int i = 0;i < API_ERROR_CODES.length;i++)
        {
            if(errorCode.equalsIgnoreCase(API_ERROR_CODES[i])) {
                return context.getString(API_ERROR_MESSAGES[i]);
            }
        }

        return errorCode;
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context){
        String deviceId;
        try {
            // Any exception, such as a missing permission or a null manager, returns an empty
            // string.
            TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager.getDeviceId();
        } catch (Exception exception) {
            return "";
        }
        // A null or empty id also becomes "", so this method never returns null.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return "";
    }

    public static String getLanguageCode(Context context){
        // Example: zh_CN gives "3", plain en gives "1", and all others, including en_US and zh_TW,
        // give "2".
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) return "3";
        else if (locale.equals(Locale.ENGLISH)) return "1";
        else return "2";
    }

    /** Index of the stored app language in the settings list: "0" zh_TW, "1" zh_CN, "2" en. */
    public static String getLanguageIndex(Context context) {
        String language = AppPreferences.factory.create(context).getAppLanguage();
        if ("zh_CN".equals(language)) return "1";
        else if ("en".equals(language)) return "2";
        else return "0";
    }

    public static String pickEnglish(Context context, String cn, String en){
        Locale locale = context.getResources().getConfiguration().locale;
        // Only a language-only English locale returns en; en_US and every other locale return cn.
        if (locale.equals(Locale.ENGLISH)) return en;
        else return cn;
    }

    public static String pickLocalized(Context context, String tc, String cn, String en){
        Locale locale = context.getResources().getConfiguration().locale;
        // Uses the same matching as getLanguageCode: zh_CN picks cn, plain en picks en, and any
        // other locale picks tc.
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) return cn;
        else if (locale.equals(Locale.ENGLISH)) return en;
        else return tc;
    }

    public static String pickNonEmpty(Context context, String cn, String en) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Prefers the locale's string but falls back to the other one when it is null or empty.
        // Example: English with en "" returns cn.
        if (locale.equals(Locale.ENGLISH)) {
            return (TextUtils.isEmpty(en))?cn:en;
        }
        else {
            return (TextUtils.isEmpty(cn))?en:cn;
        }
    }

    //returns the resolved color value
    public static int getTerminalColor(Context context, int terminalId){
        int resId;
        switch (terminalId) {
            case 6:
                resId = R.color.terminal_act;
                break;
            case 1:
                resId = R.color.terminal_hit;
                break;
            case 2:
                resId = R.color.terminal_mtl;
                break;
            case 3:
                resId = R.color.terminal_cht;
                break;
            default: throw new IllegalArgumentException("Index not found");
        }
        return context.getResources().getColor(resId);
    }
    
    public static Drawable getLocalizedTerminalIcon(Context context, int terminalId){
        int resId;
        switch (terminalId) {
            case 6:
                resId = R.drawable.ic_act;
                break;
            case 1:
                // Only id 1 depends on the locale: plain English gets one drawable and every other
                // locale gets the second.
                Locale locale = context.getResources().getConfiguration().locale;
                if (locale.equals(Locale.ENGLISH)) resId = R.drawable.ic_hit_new;
                else resId = R.drawable.ic_hit_cn;
                break;
            case 2:
                resId = R.drawable.ic_modern;
                break;
            case 3:
                resId = R.drawable.ic_cosco;
                break;
            default: throw new IllegalArgumentException("Index not found");
        }
        return ContextCompat.getDrawable(context, resId);
    }

    public static String getTerminalName(Context context, int terminalId) {
        int resId;
        switch (terminalId) {
            case 6:
                resId = R.string.terminal_act;
                break;
            case 1:
                resId = R.string.terminal_hit;
                break;
            case 2:
                resId = R.string.terminal_mtl;
                break;
            case 3:
                resId = R.string.terminal_cht;
                break;
            default: throw new IllegalArgumentException("Index not found");
        }
        return context.getResources().getString(resId);
    }

    public static String getTerminalNameByCode(Context context, String terminalId){
        int resId;
        // A String switch throws NullPointerException on null, and matching is exact, so " 1" or
        // "01" reach the default and throw.
        switch (terminalId) {
            case "6":
                resId = R.string.terminal_act;
                break;
            case "1":
                resId = R.string.terminal_hit;
                break;
            case "2":
                resId = R.string.terminal_mtl;
                break;
            case "3":
                resId = R.string.terminal_cht;
                break;
            default: throw new IllegalArgumentException("Index not found");
        }
        return context.getResources().getString(resId);
    }
}
