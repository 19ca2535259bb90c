/*
 * Wraps a private preferences file holding the login flag, the auth token and the UI language.
 * Construction and clearAll both leave a language set, defaulting to ar.
 */
package com.ralroto.telsaiptv;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    private SharedPreferences sharedPreferences;

    public AppSettings(Context context) {
        sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        init();
    }

    /**
     * Runs after construction and after clearing, so getAppLanguage never returns null to callers
     * of this class.
     */
    private void init() {
        if (getAppLanguage() == null) {
            setAppLanguage("ar");
        }
    }

    public void clearAll() {
        sharedPreferences.edit().clear().apply();
        // Clearing erases the language too, so the default must be written again.
        init();
    }

    public void setLogin(boolean isLoggedIn) {
        sharedPreferences.edit().putBoolean("is_logged_in", isLoggedIn).apply();
    }
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean("is_logged_in",false);
    }


    public void setToken(String token) {
        sharedPreferences.edit().putString("token", token).apply();
    }
    public String getToken() {
        // Null until setToken is called, and again after clearAll.
        return sharedPreferences.getString("token", null);
    }


    public void setAppLanguage(String app_language) {
        sharedPreferences.edit().putString("app_language", app_language).apply();
    }

    public String getAppLanguage() {
        return sharedPreferences.getString("app_language", null);
    }

}
