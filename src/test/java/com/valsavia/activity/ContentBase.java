package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.blankj.utilcode.util.Utils;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.web.Got;
import com.valsavia.gegegsfwg.web.XMBApi;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the content screen tests share: the backend stand-in with the config cached, as after the splash. */
abstract class ContentBase {
    /**
     * Per test; tests that stop it may start a new one and assign it here.
     */
    Backend backend;
    /** Main screens built here; the home tab's index strip polls until they are destroyed. */
    private static final ArrayList<ActivityController<MainActivity>> mains = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // butterknife's click debouncer is static and waits for a looper run the last test may not have had
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // True lets this test's first click through.
        enabled.set(null, true);
        // blankj keeps the last test's app and its activities (ActivityUtils starts from the top one)
        Utils.init(RuntimeEnvironment.getApplication());
        backend = Backend.start();
        Got<AppConfigBean> config = new Got<>();
        XMBApi.loadAPPConfig(config);
        config.await();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : mains) {
            // Taken down in lifecycle order, which ends the strip's polling before the backend
            // stops.
            c.pause().stop().destroy();
        }
        mains.clear();
        backend.stop();
    }

    /** Seed user 1 logged in; with vip, its running paid order is fetched as the mine tab does. */
    static void login(boolean vip) throws Exception {
        UserDb.save(new LocalUserBean(1, "13800138000", "t"));
        if (vip) {
            // Completion is watched through SucOrderDb, not through the Got.
            XMBApi.queryUserSucOrder(new Got<ArrayList<SucOrderBean>>());
            until(SucOrderDb::isVip);
        }
    }

    /** Lets the main looper run until cond holds (OkHttp and loader threads post to it). */
    static void until(Callable<Boolean> cond) throws Exception {
        // Runs the looper before the first check. Up to 500 tries with 20 ms sleeps, about 10 s,
        // then fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Starts the activity the app asked for last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        // Runs the looper first, so a start posted by a pending runnable is seen.
        shadowOf(getMainLooper()).idle();
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", it);
        Class<?> c = Class.forName(it.getComponent().getClassName());
        // A subclass of cls passes; the started class is the one built.
        if (!cls.isAssignableFrom(c)) {
            fail("started " + c.getName());
        }
        return (T) Robolectric.buildActivity((Class<? extends Activity>) c, it).setup().get();
    }

    /** A tap, then the looper runs (butterknife takes no second tap before that). */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static MainActivity main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        return c.get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view showing exactly this text, searched depth-first. */
    static View find(View v, String text) {
        // The whole text must match. Hidden views are searched too, and the first match in
        // depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Text of the last toast, plain or with its own view (blankj ToastUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // Toasts with their own view keep the text in android.R.id.message; otherwise the shadow's
        // recorded text is used.
        View v = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
