/*
 * Checks validation rules and failure paths of the login, register, password, pay, product, main
 * and course screens, using AccountScreensTest's helpers to start a seeded backend, build screens,
 * type, click, read toasts, wait for a condition and store a logged-in user. asked and nextStarted
 * show whether the server was contacted and which screen was opened. Several tests stop the
 * backend midway to check the message each screen shows when the server can't be reached. tearDown
 * closes every screen before stopping the backend.
 */
package com.valsavia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.valsavia.activity.util.AccountValidatorUtil;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.gegegsfwg.web.XMBApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.valsavia.activity.AccountScreensTest.build;
import static com.valsavia.activity.AccountScreensTest.click;
import static com.valsavia.activity.AccountScreensTest.login;
import static com.valsavia.activity.AccountScreensTest.started;
import static com.valsavia.activity.AccountScreensTest.toast;
import static com.valsavia.activity.AccountScreensTest.type;
import static com.valsavia.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the account, course and pay screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = AccountScreensTest.startBackend();
    }

    @After
    public void tearDown() {
        AccountScreensTest.closeAll();
        b.stop();
    }

    /**
     * The backend may append to requests from its own threads, so the list is locked while it is
     * streamed; a substring match on the path suffices.
     */
    private boolean asked(String path) {
        synchronized (b.requests) {
            return b.requests.stream().anyMatch(r -> r.contains(path));
        }
    }

    /**
     * Gives null when no activity was started, which the login test relies on.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void userNamesAreMainlandMobileNumbers() {
        // Eleven digits starting with 13 or 19 pass; a 12 prefix, 10 or 12 digits, a letter, a
        // leading space or null fail.
        assertTrue(AccountValidatorUtil.isUsername("13800138000"));
        assertTrue(AccountValidatorUtil.isMobile("19912345678"));
        assertFalse(AccountValidatorUtil.isMobile("12800138000"));
        assertFalse(AccountValidatorUtil.isMobile("1380013800"));
        assertFalse(AccountValidatorUtil.isMobile("138001380001"));
        assertFalse(AccountValidatorUtil.isMobile("1380013800a"));
        assertFalse(AccountValidatorUtil.isUsername(" 13800138000"));
        assertFalse(AccountValidatorUtil.isUsername(null));
    }

    @Test
    public void loginChecksPasswordLengthLocallyAndReportsServerDown() throws Exception {
        LoginActivity act = build(LoginActivity.class, null);
        type(act, R.id.et_username, "13800138000");
        // Passwords of 5 and 21 characters are refused locally with the length toast and no login
        // request, while 6 characters are sent on.
        type(act, R.id.et_psk, "12345");
        click(act.findViewById(R.id.btn_login));
        assertEquals("密码长度错误！", toast());
        type(act, R.id.et_psk, "123456789012345678901");
        click(act.findViewById(R.id.btn_login));
        assertEquals("密码长度错误！", toast());
        assertFalse(asked("/api/login"));

        // With the server stopped, valid input ends in the connection-failure toast and no screen
        // is opened.
        b.stop();
        type(act, R.id.et_psk, "123456");
        click(act.findViewById(R.id.btn_login));
        until(() -> "连接失败，请重试".equals(toast()));
        assertNull(nextStarted());
    }

    @Test
    public void storedUserSkipsTheLoginScreen() {
        // With a stored user the login screen opens MainActivity and finishes at once.
        login(1, "13800138000");
        LoginActivity act = build(LoginActivity.class, null);
        started(MainActivity.class);
        assertTrue(act.isFinishing());
    }

    @Test
    public void takenNumberAndShortNewPasswordAreRefused() throws Exception {
        RegisterActivity reg = build(RegisterActivity.class, null);
        type(reg, R.id.et_username, "13800138000");
        type(reg, R.id.et_psk, "abcdef");
        click(reg.findViewById(R.id.btn_register));
        until(() -> "该手机号已注册".equals(toast()));
        // The seeded users table holds 2 rows; registering a taken number leaves it at 2 and keeps
        // the screen open.
        assertEquals(2, b.table("users").size());
        assertFalse(reg.isFinishing());

        login(1, "13800138000");
        UpdatePskActivity upd = build(UpdatePskActivity.class, null);
        type(upd, R.id.et_old_psk, "123456");
        // A 5-character new password is refused locally before any update request.
        type(upd, R.id.et_new_psk, "12345");
        click(upd.findViewById(R.id.btn_submit));
        assertEquals("密码长度错误！", toast());
        assertFalse(asked("/api/updatepsk"));
    }

    private VipOrderActivity orderScreen() {
        Intent intent = new Intent().putExtra("vipBean", VipDb.getVipBeanByV2());
        return build(VipOrderActivity.class, intent);
    }

    @Test
    public void payNeedsALoginAndAnOrderFromTheServer() throws Exception {
        // Without a stored user, pay opens the login screen and no order is built.
        VipOrderActivity act = orderScreen();
        click(act.findViewById(R.id.btn_pay));
        started(LoginActivity.class);
        assertFalse(asked("/api/build_alipay_order"));

        // a user the server doesn't know gets its refusal, and nothing is paid
        login(99, "13600136000");
        click(act.findViewById(R.id.btn_pay));
        until(() -> "请先登录".equals(toast()));
        assertEquals(2, b.table("orders").size());

        b.stop();
        click(act.findViewById(R.id.btn_pay));
        // With the server down the order request fails, and payment is never queried.
        until(() -> "订单请求失败，请检查网络后重试".equals(toast()));
        assertFalse(asked("/api/query_alipay_order"));
    }

    @Test
    public void memberSeesPlanSubscribedAndVipEntryOpensContent() throws Exception {
        login(1, "13800138000");
        XMBApi.queryUserSucOrder(null);
        // Queries user 1's paid orders and waits until they mark the user as a member.
        until(SucOrderDb::isVip);

        Intent intent = new Intent().putExtra("vipBean", VipDb.getVipBean(12));
        ProductIntroduceActivity product = build(ProductIntroduceActivity.class, intent);
        Button order = (Button) product.findViewById(R.id.btn_order);
        // For plan 12 the order button reads as subscribed and is disabled.
        assertEquals("已订阅", order.getText().toString());
        assertFalse(order.isEnabled());

        MainActivity main = build(MainActivity.class, null);
        click(main.findViewById(R.id.btn_vip));
        started(VipActivity.class);
    }

    @Test
    public void coursesDownOffersRetry() throws Exception {
        // With the server down, opening tab 2 brings up the network-error dialog.
        b.stop();
        MainActivity main = build(MainActivity.class, null);
        main.selectTab(2);
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络错误", ((TextView) dlg.findViewById(R.id.alertTitle)).getText().toString());

        // A fresh backend replaces b so tearDown stops the right one; the dialog's positive button
        // retries and the list then shows 2 courses.
        b = Backend.start();
        click(dlg.getButton(DialogInterface.BUTTON_POSITIVE));
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
        until(() -> rv.getChildCount() == 2);
    }
}
