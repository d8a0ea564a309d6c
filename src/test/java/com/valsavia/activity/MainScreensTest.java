/*
 * Checks launch, the five main tabs, the home page, the category lists and the mine tab under
 * Robolectric. Each test uses a local backend started for that test instance and stopped in
 * tearDown. Tests that need what the splash would have loaded call init, which runs the same web
 * initialization. login stores a user and waits for that user's paid orders, so gating can be
 * checked for members and non-members. Screens opened through open are destroyed after the test.
 * Each click's started intent is taken with next and either asserted or opened as the following
 * screen, and the helpers run the main looper so callbacks and fragment transactions finish before
 * assertions.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.app.ui.FeedbackUI;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valsavia.activity.bean.GumenBean;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.bizggwg.WebInit;
import com.valsavia.gegegsfwg.db.AppConfigDb;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.gegegsfwg.web.XMBApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash to main, the tabs and VIP entry, home, gumen, stock lists, mine. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Not final: tests that simulate a dead server stop it and start a new one, and tearDown stops
     * whichever instance is current.
     */
    private Backend backend = Backend.start();
    /**
     * Controllers of every screen opened through open, kept so tearDown can close each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication()); // utilcode keeps the first test's app otherwise
    }

    @After
    public void tearDown() {
        // Each controller is paused, stopped and destroyed in that order, following the activity
        // lifecycle.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy(); // the home tab's index strip polls until destroyed
        }
        backend.stop();
    }

    /** Runs the main looper while the backend answers, until cond holds (at most ~10 s). */
    private static void until(BooleanSupplier cond) throws InterruptedException {
        // Each round sleeps 20 ms of real time, so the backend's thread can answer, then advances
        // the looper by 50 ms so posted callbacks and delays run. The loop stops after 250 rounds
        // even if the condition is still false. The final assert then fails the test.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(cond.getAsBoolean());
    }

    private static Intent next() {
        // Robolectric removes each started intent as it is returned, so calls get intents in start
        // order and get null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> cls, Intent it) {
        // A null intent fails with a message that names the screen that was expected.
        assertNotNull("nothing started, expected " + cls.getSimpleName(), it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
    }

    private <T extends Activity> T open(Class<T> cls, Intent it) {
        // setup() takes the activity through create, start and resume. The controller is recorded
        // so tearDown can destroy it.
        ActivityController<T> c = Robolectric.buildActivity(cls, it).setup();
        opened.add(c);
        return c.get();
    }

    /** What the splash leaves behind: the app config and the VIP list. */
    private void init() throws InterruptedException {
        // A one-element array lets the callback set the flag, since the anonymous class cannot
        // assign a local variable.
        final boolean[] done = new boolean[1];
        new WebInit(new WebInit.Callback() {
            public void onFailure() {
            }

            public void onSuc() {
                done[0] = true;
            }
        }).init();
        // The wait needs both the success callback and a stored VIP list. A failure leaves the
        // flag false, so until fails the test once its rounds run out.
        until(() -> done[0] && VipDb.get() != null);
    }

    /** Stores the user and queries its paid orders, as a login does (LoginActivity.loginSucConfig). */
    private void login(int id, String tel) throws InterruptedException {
        // The stored JSON carries only the user id, which the order query uses to find this user's
        // orders.
        UserDb.save(new LocalUserBean(id, tel, "{\"user_id\":" + id + "}"));
        SucOrderDb.delete(); // so the wait below is for this user's reply, not a list stored before
        // The order query is called with no callback; the test watches the stored order list
        // instead.
        XMBApi.queryUserSucOrder(null);
        until(() -> SucOrderDb.get() != null);
    }

    private MainActivity main() {
        // Each call builds a new main screen with an explicit intent and tracks it for teardown.
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(i).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity main) {
        // Tabs are shown and hidden, not replaced, so the first fragment that is not hidden is the
        // one on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tapPositive() {
        // The screens use MaterialDialog, the support AlertDialog and the framework AlertDialog,
        // so the positive button is found by each type's own accessor. A dialog that is not
        // showing fails first.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        if (d instanceof MaterialDialog) {
            ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        } else if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The engine's failed request for the main page (or for one of its images), as the web view hands it over. */
    private static WebResourceRequest request(boolean mainFrame) {
        // A dynamic proxy implements the interface without a full class. Every boolean-returning
        // method answers mainFrame, every Uri-returning method answers the home page address, and
        // all other methods return null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getReturnType() == boolean.class ? (Object) mainFrame
                        : m.getReturnType() == Uri.class ? Uri.parse("http://web.stock.example/index") : null);
    }

    // LaunchUITest covers LaunchUI up to the hand-off to SplashActivity
    @Test
    public void splashLoadsConfigAndVipListThenOpensMainOnTheHomeTab() throws Exception {
        // The splash is opened with no intent, as a launcher hand-off would open it.
        SplashActivity splash = open(SplashActivity.class, null);
        // The splash finishes only after both the config and the VIP list have loaded.
        until(splash::isFinishing);
        Intent it = next();
        assertStarted(MainActivity.class, it);
        assertEquals("http://web.stock.example/index", AppConfigDb.get().getApp_index_url());
        assertEquals(2, VipDb.get().size());
        // The splash reports a start event, stored by the backend in its events table.
        assertEquals("用户启动", backend.awaitRows("events", 1).get(0).getAsJsonObject().get("event_name").getAsString());
        // Opening main with the intent the splash started shows the home tab first.
        assertTrue(shown(open(MainActivity.class, it)) instanceof IndexFragment);
    }

    @Test
    public void splashWithServerDownOffersRetryThatGoesOnOnceItIsUp() throws Exception {
        // With the server down before the splash opens, the config request fails and the retry
        // dialog appears.
        backend.stop();
        SplashActivity splash = open(SplashActivity.class, null);
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请检查网络后重试！", text(dlg.getWindow().getDecorView(), R.id.alertTitle));
        assertEquals("退出", dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // A new server is started before tapping retry, so the second attempt succeeds. The
        // reassigned field is the one tearDown stops.
        backend = Backend.start();
        tapPositive();
        until(splash::isFinishing);
        assertStarted(MainActivity.class, next());
    }

    @Test
    public void splashExitClosesWithoutMain() throws Exception {
        backend.stop();
        SplashActivity splash = open(SplashActivity.class, null);
        until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(next());
    }

    @Test
    public void splashOffersRetryWhenTheConfigOrTheVipListIsRefused() throws Exception {
        // An HTML page where JSON is expected counts as a refusal. The splash shows the retry
        // dialog and keeps running.
        backend.route("appconfig.example", "/stock/app_config.json", req -> Backend.Reply.html("<html>busy</html>"));
        SplashActivity first = open(SplashActivity.class, null);
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(first.isFinishing());

        // Clearing the dialog record makes the next wait look for a new dialog, not the first
        // screen's.
        ShadowDialog.reset();
        backend.route("appconfig.example", "/stock/app_config.json", req -> Backend.Reply.json(backend.object("app_config")));
        // This time the config loads but the VIP list answers with status 500, which also leads to
        // the retry dialog.
        backend.route("api.stock.example", "/api/load_viplist", req -> Backend.Reply.text(500, "text/plain", "busy"));
        SplashActivity splash = open(SplashActivity.class, null);
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void everyTabOpensAndTheVipButtonFollowsMembership() throws Exception {
        init();
        login(2, "13900139000"); // only an ended order
        MainActivity main = main();
        Class<?>[] tabs = {IndexFragment.class, WebviewFragment.class, CourseFragment.class, GumenFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(main, i);
            // Each bottom item shows its own fragment class, visited in bar order.
            assertEquals(tabs[i], shown(main).getClass());
        }
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        tab(main, 0); // shown again, not built again
        assertSame(home, shown(main));
        // After every tab has been visited, the manager holds exactly one fragment per tab.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        // turned: the new screen shows its home tab alone, not over the restored tabs
        MainActivity turned = (MainActivity) opened.get(opened.size() - 1).recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(turned) instanceof IndexFragment);
        main = turned;

        // This user has only an ended order, so the VIP button opens the teaser screen instead of
        // the members' page.
        click(main, R.id.btn_vip);
        Intent teaser = next();
        assertStarted(VipCourseActivity.class, teaser);
        VipCourseActivity course = open(VipCourseActivity.class, teaser);
        assertEquals("VIP会员内部消息", course.getTitle().toString());
        assertEquals("点击查看内部操作策略", text(course.getWindow().getDecorView(), R.id.tv));

        login(1, "13800138000"); // a running order
        click(main, R.id.btn_vip);
        // Once a running order is stored for the new login, the same button opens the members'
        // page.
        assertStarted(VipActivity.class, next());
    }

    @Test
    public void vipFlagBelongsToTheLoggedInUserOnly() throws Exception {
        init();
        login(1, "13800138000");
        MainActivity main = main();
        // Logging out clears the stored user and starts the login screen.
        LoginActivity.logoutToLoginUI();
        assertStarted(LoginActivity.class, next());
        // logged out: the VIP entry offers the teaser, not the members' page
        click(main, R.id.btn_vip);
        assertStarted(VipCourseActivity.class, next());
        // The stored orders still belong to user 1, so another user is not a member. Saving user 1
        // again makes isVip true without a new query.
        UserDb.save(new LocalUserBean(2, "13900139000", "{}"));
        assertFalse(SucOrderDb.isVip());
        UserDb.save(new LocalUserBean(1, "13800138000", "{}"));
        assertTrue(SucOrderDb.isVip());
    }

    @Test
    public void homeShortcutsOpenTheirPagesAndTheIndexStripShowsQuotes() throws Exception {
        init();
        MainActivity main = main();
        ViewGroup strip = main.findViewById(R.id.stock_index_container);
        // The strip is filled from the first quote reply, so the test waits for its rows.
        until(() -> strip.getChildCount() > 0);
        assertEquals("上证指数", text(strip, R.id.tv_name_sh));
        assertEquals("3031.79", text(strip, R.id.tv_index_sh));
        // A change is shown with two decimals and a sign, two spaces, then the percentage with two
        // decimals and a sign.
        assertEquals("-69.61  -2.24%", text(strip, R.id.tv_range_sh));
        assertEquals("+12.44  +0.13%", text(strip, R.id.tv_range_sz));
        int green = main.getResources().getColor(R.color.colorStockIndexGreen);
        int red = main.getResources().getColor(R.color.colorStockIndexRed);
        // A falling index is shown in the green color.
        assertEquals(green, ((TextView) strip.findViewById(R.id.tv_index_sh)).getCurrentTextColor());
        // A zero change is shown in red, the same color as a rise.
        assertEquals(red, ((TextView) strip.findViewById(R.id.tv_index_cy)).getCurrentTextColor()); // 0.0%

        // Each shortcut starts its own screen; web shortcuts pass the page address, and one passes
        // a title, as extras.
        click(main, R.id.index_2);
        assertEquals("智能选股", next().getStringExtra("title"));
        click(main, R.id.index_3);
        assertStarted(NewsCategoryActivity.class, next());
        click(main, R.id.index_4);
        assertEquals("http://web.stock.example/zhi_bo", next().getStringExtra("url"));
        click(main, R.id.index_5);
        assertEquals("http://web.stock.example/shou_yi_pai_hang", next().getStringExtra("url"));
        click(main, R.id.index_6);
        assertStarted(HowBankerPlayMenuActivity.class, next());
        click(main, R.id.index_7); // not a member: the offer dialog, then the plan page
        tapPositive();
        Intent plan = next();
        assertStarted(ProductIntroduceActivity.class, plan);
        // The plan page receives the VipBean that the offer dialog names, carried as a
        // serializable extra.
        assertEquals(11, ((VipBean) plan.getSerializableExtra("vipBean")).getVip_id());
        // The first shortcut switches main to the web tab instead of starting a screen; index_8
        // does the same for the gumen tab.
        click(main, R.id.index_1);
        assertTrue(shown(main) instanceof WebviewFragment);
        tab(main, 0);
        click(main, R.id.index_8);
        assertTrue(shown(main) instanceof GumenFragment);

        // the strip keeps polling (every 4 s)
        backend.object("stock_index").addProperty("s_sh000001", "上证指数,3100.5,1.0,0.5,1,1");
        until(() -> "3100.5".equals(text(strip, R.id.tv_index_sh)));
    }

    @Test
    public void homePageKeepsOnlyItselfAndCoversAFailedLoad() throws Exception {
        init();
        MainActivity main = main();
        WebView wv = main.findViewById(R.id.wv);
        // The home web view loads the index address from the stored app config.
        assertEquals("http://web.stock.example/index", wv.getUrl());
        WebViewClient client = wv.getWebViewClient();
        // Only the home address loads in place (false); any other page is handed to a new screen
        // (true) with the address in the "url" extra.
        assertFalse(client.shouldOverrideUrlLoading(wv, "http://web.stock.example/index"));
        assertTrue(client.shouldOverrideUrlLoading(wv, "http://web.stock.example/zhan_ji"));
        assertEquals("http://web.stock.example/zhan_ji", next().getStringExtra("url"));

        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, wv.getSettings().getMixedContentMode());

        ViewGroup frame = (ViewGroup) wv.getParent();
        WebResourceRequest page = request(true);
        // An error with code -2 and a name-not-resolved description stands for a lost connection.
        WebResourceError lost = new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // A failure that is not for the main frame leaves the frame with just the web view.
        client.onReceivedError(wv, request(false), lost);
        assertEquals(1, frame.getChildCount()); // a lost image leaves the page shown
        client.onReceivedError(wv, page, lost);
        // Repeated main-frame failures add the error view once, so the frame holds two children,
        // not three.
        client.onReceivedError(wv, page, lost);
        assertEquals(2, frame.getChildCount()); // one error view, not one per failure
        // Retry removes the error view, leaving the web view alone again.
        frame.getChildAt(1).findViewById(R.id.online_error_btn_retry).performClick();
        assertEquals(1, frame.getChildCount());

        // an error that comes after the home tab's view is gone changes nothing
        Fragment home = shown(main);
        // Detaching the home fragment removes its view. A later error then adds nothing.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        client.onReceivedError(wv, page, lost);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void membersOpenTheGatedPagesDirectly() throws Exception {
        init();
        login(1, "13800138000");
        MainActivity main = main();
        // A member skips the offer dialog: the core shortcut opens its web page directly.
        click(main, R.id.index_7);
        assertEquals("http://web.stock.example/gumen_core", next().getStringExtra("url"));
        // The gumen tab's three tool rows also open their pages directly for a member.
        tab(main, 3);
        click(main, R.id.rg_info1);
        assertEquals("http://web.stock.example/select_stock", next().getStringExtra("url"));
        click(main, R.id.rg_info2);
        assertEquals("http://web.stock.example/check_stock", next().getStringExtra("url"));
        click(main, R.id.rg_info3);
        assertStarted(ExpertCheckActivity.class, next());
    }

    @Test
    public void gumenCategoryListsItemsOpensDetailAndGatesVipTools() throws Exception {
        init();
        login(2, "13900139000");
        MainActivity main = main();
        tab(main, 3);
        // The index_02 tile matches the category name at position 1 in GumenBean.categoryNames,
        // which becomes the list screen's title.
        click(main, R.id.index_02);
        Intent list = next();
        assertStarted(StockListActivity.class, list);
        assertEquals(GumenBean.categoryNames[1], list.getStringExtra("title"));
        StockListActivity act = open(StockListActivity.class, list);
        RecyclerView rv = act.findViewById(R.id.rvGumenInfo);
        until(() -> rv.getAdapter().getItemCount() == 2);
        // The rows arrive after setup, so a measure and layout pass at a fixed size creates the
        // row views that getChildAt reads.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals("认识K线", text(rv.getChildAt(0), R.id.tv_title));
        // A logged-in user's row tap opens the detail screen for that item.
        rv.getChildAt(0).performClick();
        GumenDetailActivity detail = open(GumenDetailActivity.class, next());
        assertEquals("阳线、阴线与影线的含义。", text(detail.getWindow().getDecorView(), R.id.tv_content));

        // For a non-member, stock picking still opens its page, diagnosis goes to the teaser with
        // its own title, and expert check shows the offer dialog before the plan page.
        click(main, R.id.rg_info1);
        assertEquals("智能选股", next().getStringExtra("title"));
        click(main, R.id.rg_info2);
        Intent check = next();
        assertStarted(VipCourseActivity.class, check);
        assertEquals("智能诊股", check.getStringExtra("title"));
        click(main, R.id.rg_info3);
        tapPositive();
        assertStarted(ProductIntroduceActivity.class, next());
    }

    @Test
    public void everyCategoryTileListsItsItems() throws Exception {
        init();
        MainActivity main = main();
        tab(main, 3);
        // All twelve category tiles of the gumen tab.
        int[] tiles = {R.id.index_02, R.id.index_03, R.id.index_04, R.id.index_05, R.id.index_06, R.id.index_07,
                R.id.index_08, R.id.index_09, R.id.index_10, R.id.index_11, R.id.index_12, R.id.index_13};
        for (int tile : tiles) {
            click(main, tile);
            StockListActivity act = open(StockListActivity.class, next());
            RecyclerView rv = act.findViewById(R.id.rvGumenInfo);
            until(() -> rv.getAdapter().getItemCount() > 0);
            // A list screen's title must equal the tile's label, the tile's second child.
            assertEquals(((TextView) ((ViewGroup) main.findViewById(tile)).getChildAt(1)).getText().toString(), act.getTitle().toString());
        }
    }

    @Test
    public void stockListAsksForLoginRetriesAfterNetworkLossAndSaysSoOnAnErrorPage() throws Exception {
        init();
        // With the server stopped and no active network, the first load fails and the screen
        // offers a retry dialog.
        backend.stop();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), StockListActivity.class)
                .putExtra("url", String.format(GumenBean.menuUrl, "3")).putExtra("title", "均线系统");
        StockListActivity act = open(StockListActivity.class, it);
        until(() -> ShadowDialog.getLatestDialog() != null);
        // The server is back before retry, so the retried load fills the list with one item.
        backend = Backend.start();
        tapPositive();
        RecyclerView rv = act.findViewById(R.id.rvGumenInfo);
        until(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick(); // logged out
        assertStarted(LoginActivity.class, next());
        // Only the login screen was started; the detail screen was not opened behind it.
        assertNull(next());

        // an error page in place of the list: said so, and the spinner ends
        backend.route("cdn.example", "/app/stock/gumen/list_", req -> Backend.Reply.html("<html>busy</html>"));
        SmartRefreshLayout refresh = act.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        until(() -> "加载数据失败，请检查网络状态".equals(ShadowToast.getTextOfLatestToast()));
        // autoRefresh returns true here, so a new refresh could start and the failed one had
        // ended.
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void mineTabShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        init();
        login(1, "13800138000");
        MainActivity main = main();
        tab(main, 4);
        // The tip is filled after the order query answers, so the test waits for the VIP prefix
        // before checking the count.
        until(() -> text(main.getWindow().getDecorView(), R.id.tvUserTip).startsWith("【VIP用户】"));
        assertEquals("【VIP用户】1个服务已订阅", text(main.getWindow().getDecorView(), R.id.tvUserTip));
        assertEquals("13800138000", text(main.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivUserViPIcon).getVisibility());

        click(main, R.id.rlUserInfo);
        Intent data = next();
        // The user-info row passes the stored orders to the personal data screen in the
        // "orders_key" extra.
        assertEquals(1, ((ArrayList<?>) data.getSerializableExtra("orders_key")).size());
        PersonalDataActivity personal = open(PersonalDataActivity.class, data);
        click(personal, R.id.rlModfiyPwd);
        assertStarted(UpdatePskActivity.class, next());
        click(main, R.id.rlMore);
        assertStarted(AboutActivity.class, next());
        click(main, R.id.rlMyVip);
        assertStarted(ProductIntroduceActivity.class, next());
        click(main, R.id.rlForum);
        assertEquals("http://web.stock.example/shou_yi_pai_hang", next().getStringExtra("url"));
        // Both the online service row and the feedback row open the shared feedback form.
        click(main, R.id.rlOnlineService);
        assertStarted(FeedbackUI.class, next());
        click(main, R.id.rlFeedback);
        FeedbackUI form = open(FeedbackUI.class, next());
        ((TextView) form.findViewById(R.id.etFeedbackV)).setText("行情刷新慢");
        ((TextView) form.findViewById(R.id.etRelationV)).setText("13800138000");
        click(form, R.id.btnSubmit);
        JsonObject sent = backend.awaitRows("feedback", 1).get(0).getAsJsonObject();
        // The feedback row's type is the class name of the screen that opened the form.
        assertEquals("MineFragment", sent.get("type").getAsString());
        assertEquals("行情刷新慢", sent.get("content").getAsString());
        until(() -> "感谢您的反馈，处理好后会第一时间通知您哦.".equals(ShadowToast.getTextOfLatestToast()));
        // Logout asks for confirmation. Confirming clears the stored user and starts the login
        // screen.
        click(main, R.id.tvLogout);
        tapPositive();
        assertNull(UserDb.get());
        assertStarted(LoginActivity.class, next());
    }

    @Test
    public void mineTabForAUserWithoutOrdersAndLoggedOut() throws Exception {
        init();
        MainActivity main = main();
        // Moving to tab 2 first shows that a logged-out visit to mine returns to home, not to the
        // tab shown before it.
        tab(main, 2);
        tab(main, 4); // logged out: the login screen, and back to home
        assertStarted(LoginActivity.class, next());
        assertTrue(shown(main) instanceof IndexFragment);

        login(2, "13900139000");
        tab(main, 4);
        // A user with only an ended order gets the ordinary-user tip and no VIP icon.
        until(() -> text(main.getWindow().getDecorView(), R.id.tvUserTip).startsWith("【普通用户】"));
        assertEquals(View.GONE, main.findViewById(R.id.ivUserViPIcon).getVisibility());
    }

    @Test
    public void mineTabAndPersonalDataSaySoWhenOrdersOrFeedbackFail() throws Exception {
        init();
        login(1, "13800138000");
        MainActivity main = main();
        tab(main, 4);
        // Order queries now return an HTML page, so both the mine tab's refresh and the personal
        // data screen's load fail with a toast.
        backend.route("api.stock.example", "/api/query_user_suc_order", req -> Backend.Reply.html("<html>busy</html>"));
        SmartRefreshLayout mineRefresh = main.findViewById(R.id.refreshLayout);
        mineRefresh.autoRefresh();
        until(() -> "加载数据失败，请检查网络状态".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes each wait look for a new toast, not one shown earlier.
        ShadowToast.reset();
        PersonalDataActivity personal = open(PersonalDataActivity.class, new Intent(main, PersonalDataActivity.class));
        until(() -> "加载数据失败，请检查网络状态".equals(ShadowToast.getTextOfLatestToast()));
        // the failed loads ended their spinners: a pull starts a new one, which fails the same way
        ShadowToast.reset();
        assertTrue(mineRefresh.autoRefresh());
        assertTrue(((SmartRefreshLayout) personal.findViewById(R.id.refreshLayout)).autoRefresh());
        // One toast from each of the two new pulls shows that both failed again.
        until(() -> ShadowToast.shownToastCount() == 2);

        // With the server stopped, submitting feedback fails and shows the send-failure toast.
        backend.stop();
        click(main, R.id.rlFeedback);
        FeedbackUI form = open(FeedbackUI.class, next());
        ((TextView) form.findViewById(R.id.etFeedbackV)).setText("行情刷新慢");
        ((TextView) form.findViewById(R.id.etRelationV)).setText("13800138000");
        click(form, R.id.btnSubmit);
        until(() -> "反馈建议发送失败，请检查网络状态".equals(ShadowToast.getTextOfLatestToast()));
    }
}
