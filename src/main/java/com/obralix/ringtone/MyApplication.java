package com.obralix.ringtone;

import android.app.Application;

import unnamed.AppConfig;
import unnamed.adx;

public class MyApplication extends Application {

    private static MyApplication instance;

    public adx billing;

    public boolean flag;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so getInstance() returns this object; it stays null until
        // onCreate runs.
        instance = this;

        // Fields a and b are overwritten right after the instance is obtained, so they hold
        // -1 and 7 from app start.
        AppConfig config = AppConfig.getInstance(this);
        config.a = -1;
        config.b = 7;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
