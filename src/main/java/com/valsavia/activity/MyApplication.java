package com.valsavia.activity;

import android.app.Application;
import android.content.Context;

import com.normedex.sdk.nb.utils.NbToast;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.normedex.vvv.utils.Mtas;
import com.pellevia.dfjsogjowgow.XmbPushUtil;

/**
 * The app's Application: keeps the app context for the Db classes, starts the analytics and
 * push, and loads the ad switches.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; it holds the application context, so it outlives every screen.
     */
    public static Context CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below.
        CONTEXT = getApplicationContext();
        NbToast.init(this);
        Mtas.init(this);
        AdSwitchUtils.getInstance(this);
        XmbPushUtil.init(this);
    }
}
