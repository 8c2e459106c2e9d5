/*
 * Stores one boolean in the app's default preferences; it reads false until setOn is first called.
 */
package com.valmeren.magnifier.custom_quick_access;

import androidx.preference.PreferenceManager;

import com.valmeren.magnifier.App;

/**
 * Whether quick access is on, kept in the default SharedPreferences.
 */
public class QuickAccessPref {

    public static final String KEY_QUICK_ACCESS = "quick_access";

    public static boolean isOn() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getBoolean(KEY_QUICK_ACCESS, false);
    }

    public static void setOn(boolean isOn) {
        // apply saves in the background, but isOn sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putBoolean(KEY_QUICK_ACCESS, isOn).apply();
    }
}
