/*
 * Robolectric tests for the about screen and the feedback form. The about screen is tested as an
 * activity, as a framework fragment and as a support fragment. One helper checks the about views
 * in all three hosts, and each click is checked by the intent it starts. Feedback goes through a
 * callback registered with the static FeedbackUI.addCallback. The last test expects, without a
 * callback, a thank-you toast and a FlowerCollector log line.
 */
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** About screens (activity and both fragments) and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The same four checks run for all three hosts, so their layouts must share the ids tvVersion,
     * tvCopyright, ivAppIco and more_update.
     */
    private static void assertAboutShown(View root) {
        assertEquals("V1.0.0", text(root, R.id.tvVersion));
        assertTrue(text(root, R.id.tvCopyright).startsWith("Copyright ©"));
        assertNotNull(((ImageView) root.findViewById(R.id.ivAppIco)).getDrawable());
        assertEquals("检查更新", text(root, R.id.more_update));
    }

    @Test
    public void aboutUiShowsAppAndOpensFeedbackAndMarket() {
        AboutUI ui = Robolectric.buildActivity(AboutUI.class).setup().get();
        assertAboutShown(ui.getWindow().getDecorView());

        ui.findViewById(R.id.more_feedback).performClick();
        assertEquals(FeedbackUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        ui.findViewById(R.id.more_rating_good).performClick();
        Intent market = shadowOf(ui).getNextStartedActivity();
        assertEquals("market://details?id=" + ui.getPackageName(), market.getDataString());
        ui.findViewById(R.id.more_user_method).performClick();
        // The user-method item is expected to start no activity at all.
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    @Test
    public void aboutFragmentsShowInTheirHosts() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AboutFg fg = new AboutFg();
        // commitNow attaches the fragment at once, so getView() is already non-null on the next
        // line.
        act.getFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();
        assertAboutShown(fg.getView());

        FragmentActivity fa = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AboutFgV4 fg4 = new AboutFgV4();
        fa.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg4).commitNow();
        assertAboutShown(fg4.getView());
        // Only the support fragment's second feedback entry is clicked; it must still open
        // FeedbackUI through its host activity.
        fg4.getView().findViewById(R.id.more_feedback2).performClick();
        assertEquals(FeedbackUI.class.getName(), shadowOf(fa).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills both fields and taps submit, so each call checks the text just entered.
     */
    private static void submit(FeedbackUI ui, String feedback, String contact) {
        ((EditText) ui.findViewById(R.id.etFeedbackV)).setText(feedback);
        ((EditText) ui.findViewById(R.id.etRelationV)).setText(contact);
        ui.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void feedbackIsCheckedThenHandedToTheCallback() {
        final List<String> got = new ArrayList<>();
        // The callback has two overloads, and the recorded list shows which one was called and in
        // what order.
        FeedbackUI.addCallback(new FeedbackUI.IFeedbackCallback() {
            @Override
            public void handleFeedback(Activity act, String c) {
                got.add(c);
            }

            @Override
            public void handleFeedback(Activity act, String contact, String feedbackInfo) {
                got.add(contact + "|" + feedbackInfo);
            }
        });
        ActivityController<FeedbackUI> form = Robolectric.buildActivity(FeedbackUI.class).setup();
        FeedbackUI ui = form.get();
        assertEquals("问题与建议", ui.getTitle().toString());

        // Feedback of only spaces counts as empty, and a contact that is neither a phone number
        // nor an email is refused. Neither case reaches the callback or closes the form.
        submit(ui, "  ", "13800138000");
        assertEquals("问题或建议内容不能为空", ShadowToast.getTextOfLatestToast());
        submit(ui, "行情刷新太慢", "qq12345");
        assertEquals("联系方式不正确（输入手机号或邮箱）", ShadowToast.getTextOfLatestToast());
        assertTrue(got.isEmpty());
        assertFalse(ui.isFinishing());

        // recreate() destroys and rebuilds the activity, so the callback must survive outside the
        // old instance.
        ui = form.recreate().get(); // the device turns: the form keeps its callback
        submit(ui, "行情刷新太慢", "13800138000");
        // A valid submit calls the three-argument overload first, with contact and text. It then
        // calls the two-argument one with both joined by "##".
        assertEquals("13800138000|行情刷新太慢", got.get(0));
        assertEquals("13800138000##行情刷新太慢", got.get(1));
        assertTrue(ui.isFinishing());
        // Takes the rebuilt form through the rest of its lifecycle so it is torn down before the
        // next test.
        form.pause().stop().destroy();
    }

    @Test
    public void feedbackWithoutCallbackGoesToTheDefaultSender() {
        FeedbackUI ui = Robolectric.buildActivity(FeedbackUI.class).setup().get();
        submit(ui, "希望增加自选股", "me@example.com");
        assertEquals("感谢您的反馈，我们会尽快处理.", ShadowToast.getTextOfLatestToast());
        boolean reported = false;
        // The default sender is seen only through its log line under the FlowerCollector tag, so
        // every entry is scanned for the joined text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlowerCollector")) {
            reported |= item.msg.equals("event feedback me@example.com##希望增加自选股");
        }
        assertTrue(reported);
        assertTrue(ui.isFinishing());
    }
}
