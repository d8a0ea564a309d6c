/*
 * Robolectric tests for the launch screen. It shows the version, the rights text and the icon,
 * then asks about privacy in an AlertDialog. Only after acceptance does it start the activity
 * named by R.string.main_activity, about 2200 ms later. Declining finishes the screen without
 * starting anything. Delays are checked by idling the main looper for set times instead of waiting
 * for real.
 */
package android.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Launch screen, privacy dialog, then the main activity after 2200 ms. */
@RunWith(RobolectricTestRunner.class)
public class LaunchUITest {

    private LaunchUI launch() {
        // setup() runs create, start and resume, so the dialog and the delayed start are already
        // scheduled when the test looks.
        ActivityController<LaunchUI> c = Robolectric.buildActivity(LaunchUI.class).setup();
        return c.get();
    }

    @Test
    public void acceptedPrivacyLeadsToMainActivityAfterDelay() {
        LaunchUI ui = launch();
        assertEquals("V1.0.0", ((TextView) ui.findViewById(R.id.tvVersionInfo)).getText().toString());
        assertTrue(((TextView) ui.findViewById(R.id.tvRightInfo)).getText().toString().contains(ui.getString(R.string.app_name)));
        assertNotNull(((ImageView) ui.findViewById(R.id.ivAppIco)).getDrawable());

        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // 2100 ms is just short of the 2200 ms delay, so nothing may have started yet; the next
        // 200 ms passes it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(ui).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        String main = ui.getString(R.string.main_activity);
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(main, next.getComponent().getClassName());
        assertTrue(ui.isFinishing());

        // accepted once: the next start goes on without asking
        int shown = ShadowDialog.getShownDialogs().size();
        // The acceptance is remembered, so the second launch must add no shown dialog, and 2300 ms
        // is enough for its start.
        LaunchUI again = launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(main, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedPrivacyClosesTheApp() {
        LaunchUI ui = launch();
        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 3000 ms is well past the 2200 ms delay, so a missing start shows that declining cancels
        // the start rather than postponing it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ui.isFinishing());
        assertNull(shadowOf(ui).getNextStartedActivity());
    }
}
