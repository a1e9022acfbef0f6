package com.galvonor.najem.model.utilits;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvonor.najem.model.beans.Login.User;
import com.galvonor.najem.model.beans.Packages.Packages;
import com.google.gson.Gson;

/**
 * One preferences file for the whole app. Strings that were never set read as "". The user and
 * the packages are kept as Gson JSON. The file is opened once, by MyApplication; the Context
 * parameters are not needed for it, so a fragment that is no longer attached (null context) still
 * reads and writes.
 */
public class PreferencesUtils {
    private static final String FILE = "najem_preferences";
    private static final String INTRO = "intro", TOKEN = "token", LANGUAGE = "language", USER = "user", PACKAGES = "packages";
    private static final Gson gson = new Gson();
    private static SharedPreferences preferences;

    public PreferencesUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private static String get(String key) {
        return preferences.getString(key, "");
    }

    public static String getintro() {
        return get(INTRO);
    }

    public static void setintro(String intro) {
        set(INTRO, intro);
    }

    public static String getUserToken() {
        return get(TOKEN);
    }

    public static void setUserToken(String token) {
        set(TOKEN, token);
    }

    public static String getUserlanguage() {
        return get(LANGUAGE);
    }

    public static void setUser(User user, Context context) {
        preferences.edit().putString(USER, gson.toJson(user)).apply();
    }

    public static User getUser(Context context) {
        return gson.fromJson(preferences.getString(USER, ""), User.class);
    }

    public static void setpackage(Packages packages, Context context) {
        preferences.edit().putString(PACKAGES, gson.toJson(packages)).apply();
    }

    public static Packages getpackage(Context context) {
        return gson.fromJson(preferences.getString(PACKAGES, ""), Packages.class);
    }

    // Signs the account out; the intro flag and the chosen language stay.
    public static void clearDefaults(Context context) {
        preferences.edit().remove(USER).remove(TOKEN).remove(PACKAGES).apply();
    }
}
