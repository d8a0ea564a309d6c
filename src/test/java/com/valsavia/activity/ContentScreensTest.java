/*
 * Drives the content screens under Robolectric, each starting from the screen or row a user would
 * tap, against a local backend whose stored rows the tests can read and change. A test opens its
 * first screen, lets the main looper run while network replies arrive, and then follows each
 * started activity to the next screen. It checks labels, list rows, web view addresses, dialogs,
 * toasts and the rows the backend stored. Some tests first call login(true) or login(false),
 * because the publish and expert screens behave differently by membership.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.app.ui.FeedbackUI;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.tencent.smtt.sdk.WebView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per content screen, each from the screen or row the user taps. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends ContentBase {

    @Test
    public void postsListRefreshDetailAndComments() throws Exception {
        // The posts come from a network reply after setup, so the test waits until the list holds
        // both rows instead of reading it at once.
        final PostListActivity list = org.robolectric.Robolectric.buildActivity(PostListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv);
        until(() -> rv.getChildCount() == 2);
        assertEquals("新手请教均线", text(rv.getChildAt(0), R.id.tv_title));
        // The time line is the post date cut to minutes, then four spaces, then the comment count
        // with its label.
        assertEquals("2024-05-06 08:12    2评论", text(rv.getChildAt(1), R.id.tv_time));
        // trim() limits the check to the visible words, whatever spacing the row puts around the
        // post's text.
        assertEquals("缩量震荡，观望为主。", text(rv.getChildAt(1), R.id.tv_des).trim());

        // Tapping the second row opens that post's detail screen, which takes its title and masked
        // phone from the same post.
        rv.getChildAt(1).performClick();
        PostDetailActivity detail = next(PostDetailActivity.class);
        assertEquals("今天大盘怎么看", detail.getTitle().toString());
        assertEquals("138****8000", text(detail.getWindow().getDecorView(), R.id.tv_tel));
        final ListView lv = detail.findViewById(R.id.lv);
        // Comments load in a separate request after the detail opens, so the test waits for the
        // adapter to hold both.
        until(() -> lv.getAdapter().getCount() == 2);
        // With comments present, the placeholder for an empty thread stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.show_when_no_comment).getVisibility());
        // getView(1, null, lv) builds the second comment row straight from the adapter, so no
        // layout pass is needed to read it.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("137****7000 2024-05-06 10:20 我已经空仓了。",
                text(row, R.id.tv_title) + " " + text(row, R.id.tv_time) + " " + text(row, R.id.tv_content));

        // a refresh asks again and shows a post added meanwhile
        JsonObject p = new JsonObject();
        p.addProperty("ID", 3);
        p.addProperty("post_title", "明天还会涨吗");
        p.addProperty("post_content", "<p>问问大家</p>");
        p.addProperty("post_date", "2024-05-08 07:00:00");
        p.addProperty("tel", "137****7000");
        // The backend reads this list from its own thread while it answers requests, so the add is
        // made under the list's lock.
        synchronized (backend.table("posts")) {
            backend.table("posts").add(p);
        }
        // autoRefresh starts a pull-to-refresh as a drag would, so the list requests the posts
        // again and picks up the one just added.
        list.refreshLayout.autoRefresh();
        until(() -> rv.getAdapter().getItemCount() == 3);
        // Scrolling to the top and idling lays out the first row, so child 0 is the new post.
        rv.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        assertEquals("明天还会涨吗", text(rv.getChildAt(0), R.id.tv_title));


        // publish: the form's checks pass for a VIP with both fields filled, and confirming resets it
        login(true);
        // The add button opens the publish form; both fields are filled before submitting so the
        // form's checks pass.
        list.findViewById(R.id.add).performClick();
        PublishPostActivity publish = next(PublishPostActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("均线请教");
        ((EditText) publish.findViewById(R.id.et_content)).setText("5日线怎么看？");
        publish.findViewById(R.id.btn_submit).performClick();
        // The latest dialog is the confirmation the form shows after a successful submit.
        MaterialDialog dlg = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(dlg.getWindow().getDecorView(), "您提交的内容已成功提交，我们会尽快审核"));
        dlg.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming empties the title field and leaves one child in the bottom container.
        assertEquals("", text(publish.getWindow().getDecorView(), R.id.et_title));
        assertEquals(1, ((ViewGroup) publish.findViewById(R.id.bottom)).getChildCount());
    }

    /** The list shown in a news screen's visible tab. */
    private static ListView shownTab(Activity act) {
        // The news screen keeps one view per tab in this container and shows only the selected
        // one. The loop returns the list inside the first visible child, or null when none is
        // visible yet, so callers can poll it with until.
        ViewGroup box = act.findViewById(R.id.frag_container2);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) {
                return box.getChildAt(i).findViewById(R.id.lv);
            }
        }
        return null;
    }

    @Test
    public void newsFromTheHomeShortcut() throws Exception {
        main().findViewById(R.id.index_3).performClick();
        final NewsCategoryActivity news = next(NewsCategoryActivity.class);
        // The first tab's view appears only after its data loads, so the test waits for a visible
        // list before reading row 0.
        until(() -> shownTab(news) != null);
        assertEquals("两市成交额重回万亿", text(shownTab(news).getAdapter().getView(0, null, null), R.id.tv_title));
        ((BottomNavigationBar) news.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        shadowOf(getMainLooper()).idle();
        ListView lv = shownTab(news);
        assertEquals(2, lv.getAdapter().getCount());
        // performItemClick with position 1 taps the second news item, whose detail screen opens
        // with that item's title and link.
        lv.performItemClick(null, 1, 1);
        NewsDetailActivity detail = next(NewsDetailActivity.class);
        assertEquals("券商板块集体走强", detail.getTitle().toString());
        assertEquals("http://m.10jqka.com.cn/stock/n2.shtml", ((WebView) detail.findViewById(R.id.wv)).getUrl());
    }

    @Test
    public void bankerPlayImages() throws Exception {
        // The shortcut opens the menu screen, where the xp_2 entry opens the image viewer for the
        // matching picture.
        main().findViewById(R.id.index_6).performClick();
        next(HowBankerPlayMenuActivity.class).findViewById(R.id.xp_2).performClick();
        ImageView iv = next(ImageDetailActivity.class).findViewById(R.id.iv);
        // The shadow records the resource a drawable was built from, so the shown image is
        // compared by resource id.
        assertEquals(R.drawable.detail_xp_2, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void expertCheckSendsTheRequest() throws Exception {
        login(true);
        MainActivity main = main();
        // Tab 3 holds the row that opens the expert form; idling lets the tab switch finish before
        // the row is clicked.
        main.selectTab(3);
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.rg_info3).performClick();
        final ExpertCheckActivity form = next(ExpertCheckActivity.class);
        ((EditText) form.findViewById(R.id.etFeedbackV)).setText("600519 放量下跌");
        ((EditText) form.findViewById(R.id.etRelationV)).setText("me@example.com");
        form.findViewById(R.id.btnSubmit).performClick();
        // The backend stores one feedback row per submit. Its type is the form's fixed label, and
        // its contact and content are the two typed fields.
        JsonObject row = backend.awaitRows("feedback", 1).get(0).getAsJsonObject();
        assertEquals("专家诊股 me@example.com 600519 放量下跌", row.get("type").getAsString() + " "
                + row.get("contact").getAsString() + " " + row.get("content").getAsString());
        // The form closes after a successful send, and the toast confirms it.
        until(form::isFinishing);
        assertEquals("消息发送成功，专家一个工作日内进行回复，请保持电话畅通或及时查看邮件！", toast());
    }

    @Test
    public void aboutPageFromMineTab() throws Exception {
        login(false);
        MainActivity main = main();
        main.selectTab(4);
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.rlMore).performClick();
        AboutActivity about = next(AboutActivity.class);
        View page = about.getWindow().getDecorView();
        // Every row the About screen lists must be present; the row text doubles as the assertion
        // message when one is absent.
        for (String row : new String[]{"投诉建议", "免责声明", "检查更新", "分享APP", "联系我们：service@stock.example"}) {
            assertNotNull(row, find(page, row));
        }
        // A long press on the version label opens a dialog whose message includes "Kp=".
        find(page, "Version 1.0.0").performLongClick();
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dlg.findViewById(android.R.id.message)).getText().toString().contains("Kp="));

        find(page, "联系我们：service@stock.example").performClick();
        // The contact row starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:service@stock.example", mail.getDataString());
        find(page, "检查更新").performClick();
        // The update check answers asynchronously, so the test waits for its alert before reading
        // the message.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前已经是最新版本.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        find(page, "分享APP").performClick();
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("发现一个好APP："));

        // The complaint row opens the shared feedback form, which records the opening screen's
        // class name as the row's type.
        find(page, "投诉建议").performClick();
        FeedbackUI fb = next(FeedbackUI.class);
        ((EditText) fb.findViewById(R.id.etFeedbackV)).setText("行情刷新慢");
        ((EditText) fb.findViewById(R.id.etRelationV)).setText("13800138000");
        fb.findViewById(R.id.btnSubmit).performClick();
        assertEquals("AboutActivity", backend.awaitRows("feedback", 1).get(0).getAsJsonObject().get("type").getAsString());
        until(() -> "感谢您的反馈，处理好后会第一时间通知您哦.".equals(toast()));
    }

    @Test
    public void webPages() throws Exception {
        MainActivity main = main();
        // The live shortcut opens a generic web screen whose title and loaded address come from
        // the shortcut.
        main.findViewById(R.id.index_4).performClick();
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("专家直播", web.getTitle().toString());
        assertEquals("http://web.stock.example/zhi_bo", ((WebView) web.findViewById(R.id.wv)).getUrl());

        main.selectTab(1);
        shadowOf(getMainLooper()).idle();
        // After tab 1 is selected, the second fragment is the web tab, and its root view is the
        // web view itself.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(1);
        assertEquals("http://web.stock.example/zhan_ji", ((WebView) tab.getView()).getUrl());

        // The About screen is built directly here, and its disclaimer row opens the asset page in
        // its own screen.
        AboutActivity about = org.robolectric.Robolectric.buildActivity(AboutActivity.class).setup().get();
        find(about.getWindow().getDecorView(), "免责声明").performClick();
        naubzeshengming warning = next(naubzeshengming.class);
        assertEquals("免责申明", warning.getTitle().toString());
        assertEquals("file:///android_asset/app_warning.htm", ((WebView) warning.findViewById(R.id.wv)).getUrl());
        // The page's asset is also opened directly to show it exists and is not empty.
        assertTrue(warning.getAssets().open("app_warning.htm").available() > 0);
    }
}
