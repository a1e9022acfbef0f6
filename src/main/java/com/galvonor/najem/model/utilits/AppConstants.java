package com.galvonor.najem.model.utilits;

import android.util.Log;

public class AppConstants {
    public static final String version = "1.0";

    public static void Trace(String tag, String message) {
        Log.d(tag, message);
    }
}
