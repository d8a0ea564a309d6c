/*
 * Shows a full-screen splash while WebInit runs. On success it waits until at least INTERVAL_TIME
 * has passed since load began, logs a start event, opens MainActivity and finishes. On failure it
 * shows a dialog that cannot be cancelled and offers exit or retry, where retry calls load again
 * with a fresh start time.
 */
package com.valsavia.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.valsavia.gegegsfwg.bizggwg.WebInit;
import com.valsavia.gegegsfwg.web.XMBApi;

public class SplashActivity extends MyBaseAppCompatActivity {
    Handler handler;
    /**
     * The minimum time the splash stays up, in milliseconds.
     */
    public final long INTERVAL_TIME=1500;//闪屏至少停留的时间长度
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();
        load();
    }


    private void load() {
        final long beginTime = System.currentTimeMillis();
        // Created once, on the main thread, and reused on each retry, so the delayed runnable runs
        // on the main thread.
        if(handler==null){
            handler=new Handler();
        }
        new WebInit(new WebInit.Callback() {
            @Override
            public void onFailure() {
                showTips();
            }
            @Override
            public void onSuc() {
                //至少等
                long endTim=System.currentTimeMillis();
                // Pads up to the minimum: if init took 400 ms, the delay is 1500 - 400 = 1100 ms;
                // at 2000 ms the delay stays 0.
                long timeConsumed=endTim-beginTime;
                long delay=0;
                if(timeConsumed<INTERVAL_TIME){
                    delay=INTERVAL_TIME-timeConsumed;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        XMBApi.sendEvent("用户启动");
                        ActivityUtils.startActivity(MainActivity.class);
                        finish();
                    }
                },delay);
            }
        }).init();
    }

    /**
     * Posted with runOnUiThread because the failure callback can arrive off the main thread; each
     * retry records a new beginTime in load.
     */
    private void showTips() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(SplashActivity.this).setTitle("请检查网络后重试！").setCancelable(false).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        finish();
                    }
                }).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        load();
                    }
                }).show();
            }
        });
    }

}
