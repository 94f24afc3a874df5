/*
 * Reads and writes strings in the private SharedPreferences file "kepler_public". Both methods
 * catch every exception, so callers never see a failure.
 */
package com.kepler.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    public static String getPref(final Context context, final String key, final String defaultValue) {
        try {
            // On any exception, including a null context, the caller's default is returned.
            return context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @SuppressLint({"NewApi"})
    public static void putPref(final Context context, final String key, final String value) {
        try {
            final SharedPreferences.Editor edit = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            // apply changes the in-memory values at once and writes them to disk in the
            // background.
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
