package com.galvonor.najem.model.basic;

import android.app.Application;

import com.galvonor.najem.Controller.networking.HttpHelper;
import com.galvonor.najem.model.utilits.PreferencesUtils;

public class MyApplication extends Application {
    private static MyApplication instance;
    private HttpHelper httpHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Opens the preferences file here so the static PreferencesUtils calls work on any screen.
        new PreferencesUtils(this);
        httpHelper = new HttpHelper();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public HttpHelper getHttpHelper() {
        return httpHelper;
    }
}
