/*
 * Checks the content screens' rules and failure paths: retry when offline, VIP-only posting and
 * commenting, form validation, image picking, news tabs with the server down, and how list replies
 * reach the UI. It uses ContentBase for the backend, login, looper and click helpers. On top of
 * those it can host a fragment alone, hold a backend route's reply until a latch opens, and wrap
 * rows in the API's result envelope. Several tests stop the backend partway through so a later
 * request fails.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsavia.activity.bean.GumenBean;
import com.valsavia.activity.bean.WPPostBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of the content screens. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest extends ContentBase {

    /**
     * Adds frag alone to a bare FragmentActivity's content view; commitNow runs the transaction at
     * once, so the fragment's view exists when this returns.
     */
    private static <T extends Fragment> T host(T frag) {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        return frag;
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** Answers the path with this body only once the returned gate opens. */
    private CountDownLatch held(String host, String path, JsonElement body) {
        // The handler blocks on the latch on a backend thread, so the app's request stays
        // unanswered until the test counts the gate down.
        CountDownLatch gate = new CountDownLatch(1);
        backend.route(host, path, req -> {
            gate.await();
            return Backend.Reply.json(body);
        });
        return gate;
    }

    /** The API's answer carrying these rows. */
    private static JsonObject result(JsonElement rows) {
        // result_data carries the rows as a JSON string, not as an array: a rows array [{"id":1}]
        // is sent as the string "[{\"id\":1}]".
        JsonObject result = new JsonObject();
        result.addProperty("result_code", 200);
        result.addProperty("result_data", rows.toString());
        return result;
    }

    /** Opens the gate and lets the reply in without running the main looper: the list waits for it. */
    private static void replyWaitsForTheMainLooper(CountDownLatch gate, Callable<Integer> count) throws Exception {
        // For half a second of real time after the gate opens the looper is not idled, and the
        // count must still be 0: the reply only reaches the list through the main looper. until
        // then idles it until items arrive.
        gate.countDown();
        Thread.sleep(500);
        assertEquals(0, (int) count.call());
        until(() -> count.call() > 0);
    }

    @Test
    public void postListOffersARetryWhenDownAndKeepsItsPostsOnAnErrorPage() throws Exception {
        // Stopped before the screen is built, so its first load fails and it shows the network
        // dialog.
        backend.stop();
        final PostListActivity list = Robolectric.buildActivity(PostListActivity.class).setup().get();
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("关键时刻怎么能断网，请检查你的手机网络", text(dlg.getWindow().getDecorView(), android.R.id.message));
        // A new backend in the same field, so the retry reaches it and the base class's tearDown
        // stops this one.
        backend = Backend.start();
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final RecyclerView rv = list.findViewById(R.id.rv);
        until(() -> rv.getAdapter().getItemCount() == 2);

        // an error page on the next pull: the spinner ends and the posts stay
        backend.route("api.stock.example", "/api/list_post", req -> Backend.Reply.html("<html>busy</html>"));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        until(refresh::autoRefresh);
        // The error page keeps the two posts from the earlier load in the adapter.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void bbsTabListsPostsAndOpensThem() throws Exception {
        // Hosted alone, the posts tab loads the backend's two posts.
        BBSFragment bbs = host(new BBSFragment());
        final RecyclerView rv = bbs.getView().findViewById(R.id.rv);
        until(() -> rv.getChildCount() == 2);
        // A tap on the first row's text opens that post's detail, titled with it.
        rv.getChildAt(0).findViewById(R.id.tv_des).performClick();
        assertEquals("新手请教均线", next(PostDetailActivity.class).getTitle().toString());
        bbs.getView().findViewById(R.id.add).performClick();
        next(PublishPostActivity.class);
    }

    @Test
    public void commentsAreForVipsAndNeedText() throws Exception {
        // post 2, the newest, has no comments
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv);
        until(() -> rv.getChildCount() == 2);
        rv.getChildAt(0).performClick();
        final PostDetailActivity detail = next(PostDetailActivity.class);
        // The comment request must appear in the backend's log first, so the empty-state check
        // below is made after the load.
        until(() -> backend.requests.toString().contains("/list_comment"));
        until(() -> detail.findViewById(R.id.show_when_no_comment).getVisibility() == View.VISIBLE);

        // Empty text is refused before the VIP check.
        click(detail.findViewById(R.id.btn_send));
        assertEquals("亲，你还没输入内容哦~", toast());
        type(detail, R.id.et, "学习了");
        click(detail.findViewById(R.id.btn_send));
        // Without a VIP login the text is refused and the input is cleared.
        assertEquals("为保护VIP用户的利益，交流功能目前只面向VIP用户", toast());
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.et));
        // login(true) also fetches the paid order, so the next send passes the VIP check.
        login(true);
        type(detail, R.id.et, "学习了");
        click(detail.findViewById(R.id.btn_send));
        assertEquals("提交成功，后台审核中", toast());
    }

    @Test
    public void publishNeedsTitleBodyAndVipAndShowsPickedImages() throws Exception {
        // Logged in without a paid order: title, body and VIP status are checked in that order,
        // and no dialog opens when refused.
        login(false);
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class).setup().get();
        click(publish.findViewById(R.id.btn_submit));
        assertEquals("内容标题需要输入哦~", toast());
        type(publish, R.id.et_title, "均线请教");
        click(publish.findViewById(R.id.btn_submit));
        assertEquals("内容正文需要输入哦~", toast());
        type(publish, R.id.et_content, "5日线怎么看？");
        click(publish.findViewById(R.id.btn_submit));
        assertEquals("为保护VIP用户的利益，交流功能目前只面向VIP用户", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // The picker is started for a result, with a limit of 3 images.
        click(publish.findViewById(R.id.add_img));
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("max_select_count", 0));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"));
        // Two returned paths add two thumbnails ahead of the add button, three children in all.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ViewGroup bottom = publish.findViewById(R.id.bottom);
        assertEquals(3, bottom.getChildCount());
        // the add button comes last and opens the picker again with the current choice
        bottom.getChildAt(2).performClick();
        assertEquals(paths, shadowOf(publish).getNextStartedActivityForResult().intent.getStringArrayListExtra("selected"));
    }

    @Test
    public void expertCheckRefusesEmptyContentAndBadContactAndKeepsInputWhenDown() throws Exception {
        // Contact filled but content empty: content is checked first.
        ExpertCheckActivity form = Robolectric.buildActivity(ExpertCheckActivity.class).setup().get();
        type(form, R.id.etRelationV, "13800138000");
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("内容不能为空", toast());
        type(form, R.id.etFeedbackV, "600519 放量下跌");
        type(form, R.id.etRelationV, "qq12345");
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("联系方式不正确（输入手机号或邮箱）", toast());
        // Neither refusal reached the server: no feedback row and no feedback request.
        assertTrue(backend.table("feedback").size() == 0 && !backend.requests.toString().contains("/mta/feedback"));

        // With the server down, valid input fails when sent; the form stays open and keeps the
        // typed content.
        backend.stop();
        type(form, R.id.etRelationV, "13800138000");
        click(form.findViewById(R.id.btnSubmit));
        until(() -> "消息发送失败，请检查网络后重试！".equals(toast()));
        assertFalse(form.isFinishing());
        assertEquals("600519 放量下跌", text(form.getWindow().getDecorView(), R.id.etFeedbackV));
    }

    @Test
    public void aboutFeedbackWithTheServerDownSaysSo() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // find locates the entry by its label, since nothing else here identifies it.
        find(about.getWindow().getDecorView(), "投诉建议").performClick();
        android.app.ui.FeedbackUI fb = next(android.app.ui.FeedbackUI.class);
        // Stopped after the feedback screen is open, so only the submit fails.
        backend.stop();
        type(fb, R.id.etFeedbackV, "行情刷新慢");
        type(fb, R.id.etRelationV, "13800138000");
        click(fb.findViewById(R.id.btnSubmit));
        until(() -> "反馈建议发送失败，请检查网络状态".equals(toast()));
    }

    @Test
    public void newsWithTheServerDownShowsEmptyTabs() throws Exception {
        backend.stop();
        final NewsCategoryActivity news = Robolectric.buildActivity(NewsCategoryActivity.class).setup().get();
        // Even with no server the news screen builds its list, empty.
        until(() -> news.findViewById(R.id.lv) != null);
        assertEquals(0, ((ListView) news.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void newsFragmentBuildsItsTabsInItsHost() throws Exception {
        final NewsFragment frag = host(new NewsFragment());
        until(() -> frag.getView().findViewById(R.id.lv) != null);
        // With the server up, the news tab's list holds one item.
        assertEquals(1, ((ListView) frag.getView().findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void listRepliesAreTakenOnTheUiThreadAndDroppedOnceTheViewIsGone() throws Exception {
        JsonObject gumen = new JsonObject();
        // The gumen rows go under data, the shape this endpoint replies with.
        gumen.add("data", backend.table("gumen"));
        CountDownLatch gate = held("cdn.example", "/app/stock/gumen/list_", gumen);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), StockListActivity.class)
                .putExtra("url", String.format(GumenBean.menuUrl, "3")).putExtra("title", "均线系统");
        RecyclerView stocks = Robolectric.buildActivity(StockListActivity.class, it).setup().get().findViewById(R.id.rvGumenInfo);
        replyWaitsForTheMainLooper(gate, () -> stocks.getAdapter().getItemCount());

        gate = held("api.stock.example", "/api/user_load_course_by_vipid", result(backend.table("courses")));
        // The course list answers through the result envelope, so the rows reach the adapter from
        // result_data.
        RecyclerView courses = host(new CourseFragment()).getView().findViewById(R.id.rv);
        replyWaitsForTheMainLooper(gate, () -> courses.getAdapter().getItemCount());

        gate = held("api.stock.example", "/api/list_comment", result(backend.table("comments")));
        it = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("postBean", new Gson().fromJson(backend.table("posts").get(0), WPPostBean.class));
        ListView comments = Robolectric.buildActivity(PostDetailActivity.class, it).setup().get().findViewById(R.id.lv);
        replyWaitsForTheMainLooper(gate, () -> comments.getAdapter().getCount());

        // the posts tab's view goes while its list is on the way: the reply touches nothing
        gate = held("api.stock.example", "/api/list_post", result(backend.table("posts")));
        BBSFragment bbs = host(new BBSFragment());
        // detach destroys the fragment's view before the reply is let in; the looper then runs it,
        // and the test only needs nothing to throw.
        bbs.getFragmentManager().beginTransaction().detach(bbs).commitNow();
        gate.countDown();
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void newsTabsAreBuiltOnceWhenTheScreenTurns() throws Exception {
        ActivityController<NewsCategoryActivity> c = Robolectric.buildActivity(NewsCategoryActivity.class).setup();
        until(() -> c.get().findViewById(R.id.lv) != null);
        // recreate destroys and rebuilds the activity as a configuration change does; four bottom
        // items and one fragment afterwards show the tabs were not added twice.
        NewsCategoryActivity turned = c.recreate().get();
        until(() -> ((ViewGroup) turned.findViewById(R.id.bottom_navigation_bar_item_container)).getChildCount() == 4);
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }
}
