/*
 * Keeps the signed-in session (token, email, name, login flag), the push token, the help flag, a
 * message count and the names typed at registration in the app's default SharedPreferences. Each
 * setter writes one key through apply() and each getter reads that key back with its default.
 * clearallpreferences wipes every key in one edit but writes the push token back.
 */
package com.allelia.forgiveit;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences. String getters give "" when unset, since
 * OkHttp refuses a null header value.
 */
public class SharedPrefsUtils {

    /**
     * Key names as stored on the device; renaming one leaves values saved under the old name
     * unread, so they come back as defaults.
     */
    private static final String TOKEN = "token";
    private static final String EMAIL = "email";
    private static final String NAME = "name";
    private static final String LOGIN = "login";
    private static final String FCM = "fcm";
    private static final String HELP = "help";
    private static final String MESSAGE_COUNT = "message_count";
    private static final String NAME_REG = "name_reg";
    private static final String LAST_NAME_REG = "last_name_reg";

    /**
     * Looked up on each call instead of held in a field, so no Context is kept in a static.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void put(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setToken(Context context, String token) {
        put(context, TOKEN, token);
    }

    public static String getToken(Context context) {
        return get(context, TOKEN);
    }

    public static void setEmail(Context context, String email) {
        put(context, EMAIL, email);
    }

    public static void setName(Context context, String name) {
        put(context, NAME, name);
    }

    public static void setLogin(Context context, boolean login) {
        prefs(context).edit().putBoolean(LOGIN, login).apply();
    }

    public static boolean isLogin(Context context) {
        // False until setLogin(context, true), and false again after clearallpreferences.
        return prefs(context).getBoolean(LOGIN, false);
    }

    public static void setFcm(Context context, String fcm) {
        put(context, FCM, fcm);
    }

    public static String getFcm(Context context) {
        return get(context, FCM);
    }

    /**
     * The help screen is shown until setHelp(context, false) is called.
     */
    public static void setHelp(Context context, boolean help) {
        prefs(context).edit().putBoolean(HELP, help).apply();
    }

    public static boolean isHelpneed(Context context) {
        // Defaults to true when the key was never written, and also after clearallpreferences has
        // removed it.
        return prefs(context).getBoolean(HELP, true);
    }

    public static void setMessageCount(Context context, int count) {
        prefs(context).edit().putInt(MESSAGE_COUNT, count).apply();
    }

    /**
     * Returned as text, since the screens pass it straight to setText.
     */
    public static String getMessageCount(Context context) {
        // An unset count gives "0"; a stored 12 gives "12".
        return String.valueOf(prefs(context).getInt(MESSAGE_COUNT, 0));
    }

    public static void setNameReg(Context context, String name) {
        put(context, NAME_REG, name);
    }

    public static String getNameReg(Context context) {
        return get(context, NAME_REG);
    }

    public static void setLastNameReg(Context context, String name) {
        put(context, LAST_NAME_REG, name);
    }

    public static String getLastNameReg(Context context) {
        return get(context, LAST_NAME_REG);
    }

    /**
     * Clears the session; the push token belongs to the phone and stays.
     */
    public static void clearallpreferences(Context context) {
        // The editor applies clear() before its puts, whatever their order in the chain, so the
        // token read here survives. An absent token is read as "" and then stored as "".
        prefs(context).edit().clear().putString(FCM, getFcm(context)).apply();
    }
}
