/*
 * Drives the app's account screens under Robolectric against a local Backend: login, registration,
 * password change, logout, personal data, the course list and the VIP order and payment flow.
 * Before each test, setUp starts a Backend and loads the app config and VIP list through XMBApi,
 * so screens find them cached. After each test, tearDown resets the payment switch, closes every
 * screen made through build and stops the backend. The static helpers run the main looper after
 * each action, because network callbacks and UI updates are posted to it. started turns the last
 * intent the app launched into a built activity, so a test can follow one screen into the next.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.gegegsfwg.web.Got;
import com.valsavia.gegegsfwg.web.XMBApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.AppRoutes;
import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts, courses, personal data, VIP order and pay, on the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The Backend for the current test; tests read its tables to check what the app sent, and
     * tearDown stops it.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = startBackend();
    }

    /**
     * Starts a Backend and returns it only once the app config and the VIP list have been fetched
     * through XMBApi and the list is readable from VipDb; the caller owns the returned backend and
     * must stop it.
     */
    static Backend startBackend() throws Exception {
        // blankj keeps the first test's Application: hand it this test's one
        Utils.init(RuntimeEnvironment.getApplication());
        Backend b = Backend.start();
        // the config and VIP list as SplashActivity leaves them
        Got<AppConfigBean> config = new Got<>();
        // Each load gets its own Got and is awaited before the next one starts, so the config is
        // in place before the VIP list is asked for.
        XMBApi.loadAPPConfig(config);
        config.await();
        Got<ArrayList<VipBean>> vips = new Got<>();
        XMBApi.loadVipBeans(vips);
        vips.await();
        // stored after the callback
        until(() -> VipDb.get() != null);
        return b;
    }

    @After
    public void tearDown() {
        // The paid switch is static, so it goes back to unpaid here; a test that paid would
        // otherwise make the next test's payments succeed too.
        PayTask.setPaidForTest(false);
        // Screens are closed before the backend stops, so nothing a screen started outlives this
        // test's backend.
        closeAll();
        b.stop();
    }

    /**
     * Checks done first, then every 20 ms, idling the main looper between checks so posted replies
     * run. An already true condition returns at once; after 10 seconds without it holding, an
     * AssertionError ends the test.
     */
    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Runs pending main-looper work and returns the latest toast's message text, or null when no
     * toast was shown. The latest toast stays the latest until a newer one appears, so an earlier
     * step's toast still answers here.
     */
    static String toast() {
        shadowOf(getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Taps v and then runs what the tap posted, so dialogs, toasts and started intents are visible
     * to the next line.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only sets the EditText's text; no key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Every controller made by build, kept so closeAll can close each one after the test; static,
     * and emptied by each closeAll.
     */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    /** Builds a screen, to be closed after the test (MainActivity's quote timer would outlive it). */
    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be found and tapped.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    static void closeAll() {
        for (ActivityController<?> c : built) {
            c.close();
        }
        built.clear();
    }

    /** The activity the app started last, built from its intent; fails if it is another one. */
    static <T extends Activity> T started(Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each started intent can be followed only
        // once, and the class check makes the test fail when the app went elsewhere.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return build(cls, next);
    }

    /**
     * Puts the user straight into UserDb with a token, without going through the login screen.
     */
    static void login(int userId, String name) {
        UserDb.save(new LocalUserBean(userId, name, "t"));
    }

    /**
     * Builds the main screen, switches to tab index 4 and waits until the user tip contains the
     * user-status text, which personalDataFromMineTabListsPaidOrders checks in full.
     */
    static MainActivity mineTab() throws Exception {
        MainActivity main = build(MainActivity.class, null);
        main.selectTab(4);
        shadowOf(getMainLooper()).idle();
        final TextView tip = (TextView) main.findViewById(R.id.tvUserTip);
        until(() -> tip.getText().toString().contains("用户】"));
        return main;
    }

    @Test
    public void loginRefusesBadInputShowsServerMessageAndSavesUser() throws Exception {
        LoginActivity act = build(LoginActivity.class, null);
        // With both fields empty, the tap is refused with the phone-number message and no request
        // is made; the toast is already there after one looper run.
        click(act.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号码！", toast());

        // A wrong password: the server's message comes back as the toast, hence until, and no user
        // is saved.
        type(act, R.id.et_username, "13800138000");
        type(act, R.id.et_psk, "000000");
        click(act.findViewById(R.id.btn_login));
        until(() -> "密码错误".equals(toast()));
        assertNull(UserDb.get());

        // The right password logs in user 1; the saved row is polled because it is written after
        // the reply.
        type(act, R.id.et_psk, "123456");
        click(act.findViewById(R.id.btn_login));
        until(() -> UserDb.get() != null);
        LocalUserBean user = UserDb.get();
        assertEquals(1, user.getUser_id());
        assertEquals("13800138000", user.getUsername());
        // the token the server gave, which XMBApi sends back as "token"
        assertEquals(b.table("users").get(0).getAsJsonObject().get("token").getAsString(), user.getToken());
        // A successful login starts the main screen and finishes the login screen.
        started(MainActivity.class);
        assertTrue(act.isFinishing());
        // the user's running order (VIP 12) is fetched and stored
        until(() -> SucOrderDb.isSubscibe(12));
    }

    @Test
    public void registerFromLoginCreatesUser() throws Exception {
        LoginActivity login = build(LoginActivity.class, null);
        // The register button on the login screen leads to the registration screen.
        click(login.findViewById(R.id.btn_register));
        RegisterActivity act = started(RegisterActivity.class);

        // Ten digits, 1370013700, are refused by the screen's own check before any request.
        type(act, R.id.et_username, "1370013700");
        type(act, R.id.et_psk, "abcdef");
        click(act.findViewById(R.id.btn_register));
        assertEquals("请输入正确的手机号码！", toast());

        // With eleven digits the registration goes through; the new user is the third row of
        // users, index 2, holding the typed password.
        type(act, R.id.et_username, "13700137000");
        click(act.findViewById(R.id.btn_register));
        until(() -> "注册成功".equals(toast()));
        assertEquals("abcdef", b.table("users").get(2).getAsJsonObject().get("psk").getAsString());
        // After registering, the app goes back to the login screen.
        started(LoginActivity.class);
    }

    @Test
    public void changePasswordFromPersonalData() throws Exception {
        login(1, "13800138000");
        PersonalDataActivity data = build(PersonalDataActivity.class, null);
        click(data.findViewById(R.id.rlModfiyPwd));
        UpdatePskActivity act = started(UpdatePskActivity.class);

        // A wrong old password is refused with the server's message, which arrives after a
        // request, hence until.
        type(act, R.id.et_old_psk, "111111");
        type(act, R.id.et_new_psk, "abcdef");
        click(act.findViewById(R.id.btn_submit));
        until(() -> "原密码错误".equals(toast()));

        // With the right old password the change is written to user 1's row and the screen
        // finishes.
        type(act, R.id.et_old_psk, "123456");
        click(act.findViewById(R.id.btn_submit));
        until(() -> "修改成功".equals(toast()));
        assertEquals("abcdef", b.table("users").get(0).getAsJsonObject().get("psk").getAsString());
        assertTrue(act.isFinishing());
    }

    @Test
    public void logoutFromMineTabClearsUserAndLeavesOnlyLogin() throws Exception {
        login(1, "13800138000");
        MainActivity main = mineTab();
        // Logout asks for confirmation in an AlertDialog; only its positive button logs out.
        click(main.findViewById(R.id.tvLogout));
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        click(dlg.getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(UserDb.get());
        started(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void personalDataFromMineTabListsPaidOrders() throws Exception {
        login(1, "13800138000");
        MainActivity main = mineTab();
        // One running paid order makes the tip count one subscribed service.
        assertEquals("【VIP用户】1个服务已订阅", ((TextView) main.findViewById(R.id.tvUserTip)).getText().toString());
        click(main.findViewById(R.id.rlUserInfo));
        PersonalDataActivity act = started(PersonalDataActivity.class);

        assertEquals("13800138000", ((TextView) act.findViewById(R.id.tvUserNameTip)).getText().toString());
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rvOrderInfo);
        // The list holds user 1's single paid order, shown with its period and end time.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals(" 一年 课程会员", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("有效期至：2099-01-02 10:00", ((TextView) row.findViewById(R.id.tv_tel)).getText().toString());
    }

    @Test
    public void coursesTabListsCoursesAndTeasersLeadToTheProduct() throws Exception {
        // The course tab needs no logged-in user.
        MainActivity main = build(MainActivity.class, null);
        main.selectTab(2);
        shadowOf(getMainLooper()).idle();
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
        // Waits for both courses to be laid out as rows.
        until(() -> rv.getChildCount() == 2);
        assertEquals("【宁德时代】", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // a course's dialog offers the subscription
        click(rv.getChildAt(0));
        MaterialDialog dlg = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive action of the course dialog opens the product page.
        click(dlg.getActionButton(DialogAction.POSITIVE));
        ProductIntroduceActivity product = started(ProductIntroduceActivity.class);
        assertEquals("金牌会员", product.getTitle().toString());

        // the VIP entry shows a non-member the teaser, which leads to the same product
        click(main.findViewById(R.id.btn_vip));
        VipCourseActivity teaser = started(VipCourseActivity.class);
        assertEquals("点击查看内部操作策略", ((TextView) teaser.findViewById(R.id.tv)).getText().toString());
        click(teaser.findViewById(R.id.btn_go_pay));
        product = started(ProductIntroduceActivity.class);
        assertEquals("立即订阅", ((TextView) product.findViewById(R.id.btn_order)).getText().toString());
    }

    @Test
    public void vipOrderUnpaidUnlocksNothingPaidOpensVip() throws Exception {
        login(2, "13900139000");
        // The product screen takes a VipBean extra; the one VipDb gives from getVipBeanByV2 is, by
        // the checks below, VIP 11.
        Intent intent = new Intent().putExtra("vipBean", VipDb.getVipBeanByV2());
        ProductIntroduceActivity product = build(ProductIntroduceActivity.class, intent);
        click(product.findViewById(R.id.btn_order));
        VipOrderActivity act = started(VipOrderActivity.class);
        ((android.widget.RadioButton) act.findViewById(R.id.rb_half_year)).setChecked(true);

        // orders is the backend's live table: rows the app adds later show up in it, so indexes 2
        // and 3 are this test's two orders.
        JsonArray orders = b.table("orders");
        click(act.findViewById(R.id.btn_pay));
        // PayTask is unpaid by default, so the attempt ends with the not-completed toast carrying
        // its code; startsWith allows the rest of the message to vary.
        until(() -> toast() != null && toast().startsWith("支付未完成（6001）"));
        // The half-year choice is sent as pay_time_type 6.
        assertEquals(6, orders.get(2).getAsJsonObject().get("pay_time_type").getAsInt());
        // the chosen period's label is what the order is charged
        assertEquals("半年 ￥" + orders.get(2).getAsJsonObject().get("total_amount").getAsString(),
                ((android.widget.RadioButton) act.findViewById(R.id.rb_half_year)).getText().toString());
        assertFalse(SucOrderDb.isSubscibe(11));
        // An unpaid order starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Payments succeed from here on; tearDown switches this back.
        PayTask.setPaidForTest(true);
        click(act.findViewById(R.id.btn_pay));
        // Waits for the fourth orders row, made by this second tap, before settling it.
        b.awaitRows("orders", 4);
        // the payment provider settles the order on the merchant's server
        AppRoutes.pay(b, orders.get(3).getAsJsonObject().get("out_trade_no").getAsString());
        until(() -> "订阅成功".equals(toast()) && SucOrderDb.isSubscibe(11));
        // Once subscribed, the app moves on to the VIP screen.
        started(VipActivity.class);
    }
}
