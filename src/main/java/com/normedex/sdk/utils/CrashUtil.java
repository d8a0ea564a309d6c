/*
 * Installs a process-wide uncaught-exception handler that shows a toast, schedules a relaunch of a
 * package's launcher activity one second later through AlarmManager, and then finishes every
 * registered activity and kills the process. The handler is installed only when the Application
 * subclass's init runs. finishActivity can close only the activities registered through
 * addActivity.
 */
package com.normedex.sdk.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CrashUtil implements Thread.UncaughtExceptionHandler {
    public final String TAG = "CatchExcep";

    public static void main(String a[]) {
    }

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    CatchExcApplication application;
    String packagename;

    /**
     * Captured before init replaces the default, so this holds whatever handler was installed
     * earlier, possibly null.
     */
    public CrashUtil(CatchExcApplication application, String packagename) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
        this.packagename = packagename;
    }

    public static class CatchExcApplication extends Application {
        /**
         * Activities registered by addActivity; an ArrayList allows the same activity to appear
         * twice.
         */
        ArrayList<Activity> list = new ArrayList<Activity>();

        public void init(String packagename) {
            CrashUtil catchExcep = new CrashUtil(this, packagename);
            Thread.setDefaultUncaughtExceptionHandler(catchExcep);
        }

        public void removeActivity(Activity a) {
            list.remove(a);
        }

        public void addActivity(Activity a) {
            list.add(a);
        }

        /**
         * Finishes each non-null registered activity and then kills the current process, so no
         * code after a call to this runs.
         */
        public void finishActivity() {
            for (Activity activity : list) {
                if (null != activity) {
                    activity.finish();
                }
            }
            // 杀死该应用进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the previous handler is used
        // only in that case and only when one existed.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The two-second pause lets the toast thread show its message before the process
                // is killed.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            // 重新启动应用
            Intent intent = getMainIntent(application.getApplicationContext(), packagename);
            PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm uses wall-clock time and does not wake the device; it fires 1000 ms
            // from now and relaunches the app after this process is gone.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
            // 退出程序
            application.finishActivity();
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex
     *            异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        } else {
            // A Toast needs a Looper on its thread, so this thread prepares one and then loops to
            // keep the message shown.
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Toast.makeText(application.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        }
        return true;
    }

    /**
     * Builds an explicit launch intent for the package's launcher activity, and returns null when
     * the package is not found.
     */
    private Intent getMainIntent(Context ctx, String packagename) {
        PackageInfo pi = null;
        try {
            pi = ctx.getPackageManager().getPackageInfo(packagename, 0);
            if (pi == null) {
                return null;
            }
            Intent rIt = new Intent(Intent.ACTION_MAIN, null);
            rIt.addCategory(Intent.CATEGORY_LAUNCHER);
            rIt.setPackage(pi.packageName);
            List<ResolveInfo> resolveinfoList = ctx.getPackageManager().queryIntentActivities(rIt, 0);
            Iterator<ResolveInfo> iterator = resolveinfoList.iterator();
            // Only the first launcher activity returned by the query is used.
            ResolveInfo ri = iterator.next();
            if (ri != null) {
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent it = new Intent(Intent.ACTION_MAIN);
                it.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK is required to start an activity from a non-activity context such as
                // the application.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName(packageName, className);
                it.setComponent(cn);
                return it;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // package lookup failed: give up without an intent
            if (pi == null) {
                return null;
            }
        }
        return null;
    }
}
