/*
 * Wraps one private SharedPreferences file, named by prefsName, for int, string and boolean
 * values. Getters return 0, an empty string or false when a key is absent, so hasKey is the only
 * way to tell a missing key from a stored default. Writes use apply, which updates the in-memory
 * copy at once and saves to disk in the background.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * The field is not final, so changing it at runtime points every later call at a different
     * preferences file.
     */
    public static String prefsName = "app_center";
    public static String backActivityKey = "BACKACTIVITY";
    public static String needRateDialogKey = "IS_NEED_TO_SHOW_RATE_DIALOG";
    public static String appOpenCountKey = "COUNT_EVENT_FOR_APP_OPEN";
    public static String rateCountKey = "rateCount";
    public static String firstTimeKey = "IsFirstTime";
    public static String pendingKey = null;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    }

    public static int getInt2(Context context, String preferenceKey) {
        return getPrefs(context).getInt(preferenceKey,0);
    }

    public static void setInt(Context context, String preferenceKey, int value) {
        getPrefs(context).edit().putInt(preferenceKey, value).apply();
    }

    public static String getString2(Context context, String preferenceKey) {
        return getPrefs(context).getString(preferenceKey, "");
    }

    public static void setString(Context context, String preferenceKey, String value) {
        getPrefs(context).edit().putString(preferenceKey, value).apply();
    }

    public static boolean getBoolean2(Context context, String preferenceKey) {
        return getPrefs(context).getBoolean(preferenceKey, false);
    }

    public static void setBoolean(Context context, String preferenceKey, boolean value) {
        getPrefs(context).edit().putBoolean(preferenceKey, value).apply();
    }

    /**
     * Returns true even when the stored value equals the getter's default.
     */
    public static boolean hasKey(Context context, String preferenceKey) {
        return getPrefs(context).contains(preferenceKey);
    }

    /**
     * Has the same effect as setBoolean.
     */
    public static void storeBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

}
