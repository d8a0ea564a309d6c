/*
 * Runs the app end to end in one Robolectric test. It resolves the launcher activity through the
 * package manager and builds it. It then lets the looper run until that screen starts another
 * activity, which becomes the next screen to build. While waiting it prints and captures each
 * screen once; a showing dialog is printed and captured too, an AlertDialog gets its positive
 * button tapped, and any other kind of dialog ends the wait. The walk visits at most MAX_SCREENS
 * screens and stops early when a screen starts nothing within 150 steps or the started class
 * cannot be loaded.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the app here (mvn -B -q test -Pstart): starts the backend stand-in, launches the
 * launcher activity as a launcher would, accepts the first-start dialog, follows each started
 * activity, prints each screen's activity name and visible texts and saves a PNG of it under
 * target/screens/. The host's part only: what happens on screen is the app's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Bound on screens followed, so two activities starting each other cannot keep the walk going
     * forever.
     */
    private static final int MAX_SCREENS = 10;
    private final File dir = new File("target/screens");
    /**
     * Screenshots written so far; each PNG name starts with this count as two digits.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // the backend stand-in, reached through the http proxy settings
        Backend backend = Backend.start();
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);

        // The same query a launcher makes, limited to this package; the first match is used, so
        // the manifest's first launcher activity starts the walk.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Intent next = launcher.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        for (int screen = 0; next != null && screen < MAX_SCREENS; screen++) {
            String name = next.getComponent().getClassName();
            Class<?> cls;
            try {
                // The intent may name a class that cannot be loaded here; the walk then stops with
                // a note instead of failing.
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("-> next activity " + name + " is not built yet");
                break;
            }
            System.out.println("== " + name);
            @SuppressWarnings("unchecked")
            Activity act = Robolectric.buildActivity((Class<? extends Activity>) cls, next).setup().get();
            // Cleared so the inner loop below waits for this screen to start something new.
            next = null;
            boolean shown = false;
            // let the screen work (delays, backend answers) until it starts the next one
            for (int step = 0; step < 150 && next == null; step++) {
                run(100);
                // A screen is captured once: at step 10, about a second of looper time in, or
                // earlier if it is already finishing and about to go.
                if (!shown && (step == 10 || act.isFinishing())) {
                    show(act.getWindow().getDecorView(), name);
                    shown = true;
                }
                Dialog dlg = ShadowDialog.getLatestDialog();
                // The latest dialog is still returned after it is dismissed, so only a showing one
                // is captured and answered.
                if (dlg != null && dlg.isShowing()) {
                    if (!shown) {
                        show(act.getWindow().getDecorView(), name);
                        shown = true;
                    }
                    show(dlg.getWindow().getDecorView(), name + " dialog");
                    // Only an AlertDialog offers a positive button to tap; on any other dialog the
                    // walk ends here, since next stays null.
                    if (!(dlg instanceof AlertDialog)) {
                        break;
                    }
                    Button ok = ((AlertDialog) dlg).getButton(DialogInterface.BUTTON_POSITIVE);
                    System.out.println("   (taps \"" + ok.getText() + "\")");
                    ok.performClick();
                }
                // A started intent ends this screen's wait and is built on the next pass of the
                // outer loop.
                next = shadowApp.getNextStartedActivity();
            }
            if (!shown) {
                show(act.getWindow().getDecorView(), name);
            }
            if (next == null) {
                System.out.println("-> stays on " + name + " (no further activity started)");
            }
        }
        System.out.println("backend requests: " + backend.requests);
        backend.stop();
    }

    /**
     * Sleeps 20 ms of real time so background threads can post their results, then advances the
     * main looper by millis, running delayed work that falls due.
     */
    private static void run(long millis) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Prints each visible non-empty text under root, indenting continued lines. Only a root laid
     * out with a non-zero size is drawn into an ARGB bitmap and written as a PNG.
     */
    private void show(View root, String title) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String t : texts) {
            System.out.println("   " + t.replace("\n", "\n   "));
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // Sequence number plus the simple class name with spaces as dashes: the third shot
            // titled "com.valsavia.activity.MainActivity dialog" becomes
            // 03-MainActivity-dialog.png.
            File png = new File(dir, String.format("%02d-%s.png", ++shots, title.substring(title.lastIndexOf('.') + 1).replace(' ', '-')));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [screenshot " + png.getPath() + "]");
        }
    }

    /**
     * Depth-first in child order; a view that is not shown is skipped with its whole subtree, so
     * hidden texts never print.
     */
    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
