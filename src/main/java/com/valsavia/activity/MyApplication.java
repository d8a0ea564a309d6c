package com.valsavia.activity;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the app context for the Db classes.
 */
public class MyApplication extends Application {

    public static Context CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        CONTEXT = getApplicationContext();
    }
}
