package com.kepler.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * String prefs in the "kepler_public" file; failures fall back to the default or are ignored.
 */
public class PrefsUtils {
    public static String getPref(final Context context, final String s, final String s2) {
        try {
            return context.getSharedPreferences("kepler_public", 0).getString(s, s2);
        } catch (Exception e) {
            e.printStackTrace();
            return s2;
        }
    }

    @SuppressLint({"NewApi"})
    public static void putPref(final Context context, final String s, final String s2) {
        try {
            final SharedPreferences.Editor edit = context.getSharedPreferences("kepler_public", 0).edit();
            edit.putString(s, s2);
            // apply writes asynchronously and reports no failure.
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
