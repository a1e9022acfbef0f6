/*
 * Stand-in for the OneSignal SDK (com.onesignal:OneSignal), with only the calls this app makes.
 * The real SDK's dependencies do not resolve in this build, and its user id only comes from
 * OneSignal's own server. Here, as in the SDK, there is no device state before initWithContext;
 * after it, the user id is a UUID made once on the device and kept in its own preferences file.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class OneSignal {
    public enum LOG_LEVEL {NONE, VERBOSE}

    private static final String TAG = "OneSignal";
    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static String appId;
    private static OSDeviceState deviceState;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("user_id", userId).apply();
        }
        deviceState = new OSDeviceState(userId);
        log("device " + userId);
    }

    public static void setAppId(String id) {
        appId = id;
        log("app " + appId);
    }

    public static OSDeviceState getDeviceState() {
        return deviceState;
    }

    private static void log(String message) {
        if (logLevel == LOG_LEVEL.VERBOSE) Log.v(TAG, message);
    }

    public static class OSDeviceState {
        private final String userId;

        OSDeviceState(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
