/*
 * Robolectric tests for several SDK helpers: a timed loading dialog, a file comparator, date
 * arithmetic and a crash handler that schedules a relaunch. They also cover a file downloader fed
 * by LocalHttp, the market opener, the vibrator helper and lookup of resources by name.
 * Main-looper time is advanced by idling, and the downloader's callbacks are awaited with a latch.
 */
package com.normedex.sdk.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.iflytek.autoupdate.resource.ResourceFinder;
import com.normedex.LocalHttp;
import com.normedex.sdk.ui.aid.MyAlertDialog;
import com.normedex.sdk.ui.aid.MyTipDialog;
import com.valsavia.activity.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MyAlertDialog, the SDK utils and ResourceFinder. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    /**
     * Gives each test its own folder, deleted afterwards, for the files the comparator and
     * downloader tests write.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadingDialogClosesAfterItsTimeThenCallsBack() {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag that the test reads
        // afterwards.
        final boolean[] called = {false};
        MyAlertDialog dlg = new MyAlertDialog(act);
        dlg.show(500, new MyTipDialog.IDialogMethod() {
            @Override
            public void sure() {
                called[0] = true;
            }
        });
        assertTrue(dlg.isShowing());
        TextView tip = (TextView) dlg.findViewById(R.id.adTip);
        dlg.setTip("正在加载行情");
        assertEquals("正在加载行情", tip.getText().toString());
        // show(500, ...) must keep the dialog open at 400 ms. By 600 ms in total it must be closed
        // and have called sure().
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(dlg.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dlg.isShowing());
        assertTrue(called[0]);
    }

    @Test
    public void filesSortNewestFirstThenByNameThenByLength() throws Exception {
        // Each ordering rule decides one pair here. The newest file comes first by time, then
        // j.txt before k.txt by name, and of the two k.txt files the 9-byte one before the 10-byte
        // one.
        File big = write("a/k.txt", 10), small = write("b/k.txt", 9), other = write("c/j.txt", 1), newest = write("d/z.txt", 1);
        for (File f : Arrays.asList(big, small, other)) {
            // These three share one timestamp, so the name and length rules decide their order.
            f.setLastModified(1_600_000_000_000L);
        }
        newest.setLastModified(1_700_000_000_000L);
        List<File> files = new ArrayList<>(Arrays.asList(big, small, other, newest));
        files.sort(new ComparatorFile());
        assertEquals(Arrays.asList(newest, other, small, big), files);
    }

    private File write(String name, int len) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[len]);
        return f;
    }

    @Test
    public void datesCountDaysAcrossTheYearEnd() {
        // getOffectDay gives the first date minus the second in whole days. 2023/12/30 to
        // 2024/01/02 is 3 days; adding 2024's 366 days to reach 2025/01/02 gives 369, and swapping
        // the dates gives -369.
        assertEquals(3, DateUtils.getOffectDay(DateUtils.getDateByFormat("2024/01/02", DateUtils.dateFormatYMD),
                DateUtils.getDateByFormat("2023/12/30", DateUtils.dateFormatYMD)));
        assertEquals(369, DateUtils.getOffectDay(DateUtils.getDateByFormat("2025/01/02", DateUtils.dateFormatYMD),
                DateUtils.getDateByFormat("2023/12/30", DateUtils.dateFormatYMD))); // 2024 has 366 days
        assertEquals(-369, DateUtils.getOffectDay(DateUtils.getDateByFormat("2023/12/30", DateUtils.dateFormatYMD),
                DateUtils.getDateByFormat("2025/01/02", DateUtils.dateFormatYMD)));
        // 2018/03/28 plus 15 days is 2018/04/12, which passes. One day earlier fails, and a date
        // that doesn't parse gives false.
        assertTrue(DateUtils.isSafetyDay("2018/04/12", "2018/03/28", 15));
        assertFalse(DateUtils.isSafetyDay("2018/04/11", "2018/03/28", 15));
        assertFalse(DateUtils.isSafetyDay("bad", "2018/03/28", 1));
    }

    @Test
    public void crashRestartsTheLauncherAndEndsTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The application is built by reflection and given a base context through
        // attachBaseContext, so it has a working context as it would when the system creates it.
        CrashUtil.CatchExcApplication crashApp = CrashUtil.CatchExcApplication.class.newInstance(); // as a manifest names it
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(crashApp, app);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        crashApp.addActivity(act);
        crashApp.init(app.getPackageName());
        // The crash goes straight to the installed default handler. The finally restores the
        // earlier handler so later tests aren't affected.
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The handler must schedule an alarm that starts LaunchUI in a new task through an
        // immutable PendingIntent. It must also finish the tracked activity and kill this process.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowPendingIntent restart = shadowOf(alarms.getNextScheduledAlarm().operation);
        assertEquals("android.app.ui.LaunchUI", restart.getSavedIntent().getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, restart.getSavedIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(PendingIntent.FLAG_IMMUTABLE, restart.getFlags() & PendingIntent.FLAG_IMMUTABLE);
        assertTrue(act.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void downloaderWritesTheFileAndReportsProgress() throws Exception {
        LocalHttp http = new LocalHttp();
        try {
            http.body = new byte[5000];
            Arrays.fill(http.body, (byte) 7);
            List<Integer> progress = new ArrayList<>();
            File apk = new File(tmp.getRoot(), "app.apk");
            assertEquals("", download(apk, progress));
            assertArrayEquals(http.body, Files.readAllBytes(apk.toPath()));
            // Progress must come as three percentages ending at 100, and no file with the target's
            // name plus ".temp" may remain.
            assertEquals(Arrays.asList(41, 82, 100), progress);
            assertFalse(new File(apk + ".temp").exists());

            // no length given: the file still arrives, but no percentage is reported
            http.chunked = true;
            progress.clear();
            File again = new File(tmp.getRoot(), "again.apk");
            assertEquals("", download(again, progress));
            assertEquals(5000, again.length());
            assertTrue(progress.isEmpty());

            // A 404 must end in the read-failure message and leave no file at the target path.
            http.status = 404;
            File missing = new File(tmp.getRoot(), "missing.apk");
            assertEquals("读取失败", download(missing, progress));
            assertFalse(missing.exists());
        } finally {
            http.stop();
        }
    }

    /** "" on success, else the failure message. */
    private static String download(File file, final List<Integer> progress) throws Exception {
        // The latch, counted down in downloadFinished, makes the caller wait up to 10 s for the
        // callbacks. The returned text stays empty unless downloadFaild appended a message.
        final CountDownLatch done = new CountDownLatch(1);
        final StringBuilder result = new StringBuilder();
        FileDownloader.download("http://cdn.example/app.apk", file, new FileDownloader.IDownload() {
            public void downloadProgress(int p) { progress.add(p); }
            public void downloadSuced() { }
            public void downloadFaild(Exception e, String msg) { result.append(msg); }
            public void downloadFinished() { done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.toString();
    }

    @Test
    public void marketMissingIsToldAndOffered() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // checkActivities(true) makes starting an activity that nothing installed handles fail, so
        // opening the market fails and the toast appears.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        OpenMarket.go(act);
        assertEquals("无法加载应用市场", ShadowToast.getTextOfLatestToast());

        // Naming a market package that isn't installed asks first; accepting still can't open a
        // market.
        OpenMarket.go(act, "com.example.stock", "com.example.market");
        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("【com.example.market】该市场App不存在，是否前往安装？", shadowOf(dlg).getMessage().toString());
        // Clearing the toasts ensures the toast read after the click is a new one.
        ShadowToast.reset();
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("无法加载应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vibratesForTheDefaultTime() {
        Context app = RuntimeEnvironment.getApplication();
        VibratorUtil.vibrate(app);
        Vibrator v = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(v).isVibrating());
        assertEquals(50, shadowOf(v).getMilliseconds());
    }

    @Test
    public void resourceFinderFindsByName() {
        ResourceFinder rf = ResourceFinder.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(R.layout.about_ui, rf.getLayout("about_ui"));
        assertEquals(R.id.btnSubmit, rf.getId("btnSubmit"));
        assertEquals(R.string.app_name, rf.getString("app_name"));
        // An unknown name gives 0 and logs an error under the IFlytekUpdate tag; the test reads
        // the second entry logged there.
        assertEquals(0, rf.getId("no_such_view"));
        assertEquals("Error getting resource. ", ShadowLog.getLogsForTag("IFlytekUpdate").get(1).msg);
    }
}
