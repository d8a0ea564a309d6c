/*
 * Drives XMBApi against a local Backend and checks both the beans each call parses and the local
 * tables that some calls write after their callback. Every test first loads the app config so the
 * request urls resolve, then waits on each call through a Got. Besides login, registration, lists
 * and paid orders, it covers the fallbacks: a fresh cached VIP list served with the server down,
 * an HTML body parsed to null, and an empty order answer clearing the VIP flag.
 */
package com.valsavia.gegegsfwg.web;

import com.google.gson.JsonObject;
import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.activity.bean.CourseBean;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.activity.bean.WPCommentBean;
import com.valsavia.activity.bean.WPPostBean;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.db.VipDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.AppRoutes;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XMBApiTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Urls reads the cached config, as after WebInit
        Got<AppConfigBean> config = new Got<>();
        XMBApi.loadAPPConfig(config);
        // Only the side effect matters here; the returned config is discarded.
        config.await();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginChecksPassword() throws Exception {
        Got<ResultBean> ok = new Got<>();
        XMBApi.login(ok, "13800138000", "123456");
        assertEquals(200, ok.await().getResult_code());
        // result_data carries the user as JSON text, parsed with the app's own Gson.
        LocalUserBean user = XMBGson.getGson().fromJson(ok.value.getResult_data(), LocalUserBean.class);
        assertEquals(1, user.getUser_id());

        Got<ResultBean> wrong = new Got<>();
        XMBApi.login(wrong, "13800138000", "1234567");
        assertEquals(401, wrong.await().getResult_code());
        // On a wrong password, result_data holds the error message instead of a user.
        assertEquals("密码错误", wrong.value.getResult_data());
    }

    @Test
    public void registerThenChangePassword() throws Exception {
        Got<ResultBean> reg = new Got<>();
        XMBApi.register(reg, "13700137000", "abcdef");
        assertEquals(200, reg.await().getResult_code());
        Got<ResultBean> again = new Got<>();
        XMBApi.register(again, "13700137000", "abcdef");
        // A second registration of the same number is refused with 409.
        assertEquals(409, again.await().getResult_code());

        Map<String, String> map = new HashMap<>();
        map.put("username", "13700137000");
        map.put("psk", "abcdef");
        map.put("new_psk", "fedcba");
        Got<ResultBean> upd = new Got<>();
        XMBApi.updatePsk(upd, map);
        assertEquals(200, upd.await().getResult_code());

        Got<ResultBean> oldPsk = new Got<>();
        XMBApi.login(oldPsk, "13700137000", "abcdef");
        // After the change, the old password gets 401 and only the new one logs in.
        assertEquals(401, oldPsk.await().getResult_code());
        Got<ResultBean> newPsk = new Got<>();
        XMBApi.login(newPsk, "13700137000", "fedcba");
        assertEquals(200, newPsk.await().getResult_code());
    }

    @Test
    public void listsParseIntoBeans() throws Exception {
        Got<ArrayList<VipBean>> vips = new Got<>();
        XMBApi.loadVipBeans(vips);
        assertEquals(2, vips.await().size());
        Thread.sleep(200); // VipDb is written after the callback
        assertEquals("金牌会员", VipDb.getVipBeanByV2().getName());

        Got<ArrayList<CourseBean>> courses = new Got<>();
        XMBApi.loadCourseBeans(courses, 12);
        assertEquals(2, courses.await().size());
        assertEquals("宁德时代", courses.value.get(0).getStock());

        Got<ArrayList<WPPostBean>> posts = new Got<>();
        XMBApi.listPost(posts, 0, 10);
        // Index 1 is the post the backend gives this title and two comments; its id then selects
        // the comments.
        WPPostBean first = posts.await().get(1);
        assertEquals("今天大盘怎么看", first.getPost_title());
        assertEquals(2, first.getComment_count());

        Got<ArrayList<WPCommentBean>> comments = new Got<>();
        XMBApi.listComment(comments, first.getID() + "");
        assertEquals("同意，等方向。", comments.await().get(0).getComment_content());
    }

    @Test
    public void vipListComesFromTheCacheWhileFresh() throws Exception {
        Got<ArrayList<VipBean>> first = new Got<>();
        XMBApi.loadVipBeans(first);
        assertEquals(2, first.await().size());
        // Stopping the server after one VIP load shows that the second load is served from the
        // cache, while the course list, which was never loaded, reaches onFailure.
        backend.stop();
        Got<ArrayList<VipBean>> cached = new Got<>();
        XMBApi.loadVipBeans(cached);
        assertEquals(2, cached.await().size());
        Got<ArrayList<CourseBean>> courses = new Got<>();
        XMBApi.loadCourseBeans(courses, 12);
        courses.await();
        assertTrue(courses.failure != null);
    }

    @Test
    public void badBodyGivesNullList() throws Exception {
        // An HTML body instead of JSON reaches onResponse with a null list, not onFailure.
        backend.route("api.stock.example", "/api/list_post", req -> Backend.Reply.html("<html>busy</html>"));
        Got<ArrayList<WPPostBean>> posts = new Got<>();
        XMBApi.listPost(posts, 0, 10);
        assertNull(posts.await());
        assertNull(posts.failure);
    }

    @Test
    public void orderIsRecordedPaidAndQueried() throws Exception {
        // queryUserSucOrder asks for the orders of the user stored in UserDb, here user 1, who
        // starts with one order.
        UserDb.save(new LocalUserBean(1, "13800138000", "t"));
        Got<ArrayList<SucOrderBean>> before = new Got<>();
        XMBApi.queryUserSucOrder(before);
        assertEquals(1, before.await().size());

        Map<String, String> map = new HashMap<>();
        map.put("user_id", "1");
        map.put("vip_id", "11");
        map.put("pay_time_type", "3");
        map.put("pay_count", "1");
        map.put("is_use_reduce", "1");
        Got<ResultBean> built = new Got<>();
        XMBApi.buildAlipayOrder(built, map);
        assertEquals(200, built.await().getResult_code());
        // Pulls the trade number from the start of the order string: for
        // "out_trade_no=AB12&total_amount=278.00" this gives "AB12"; if the string does not match,
        // replaceAll returns it unchanged.
        String no = built.value.getResult_data().replaceAll("^out_trade_no=(\\w+)&.*$", "$1");
        assertTrue(built.value.getResult_data().endsWith("total_amount=278.00"));

        Map<String, String> q = new HashMap<>();
        q.put("out_trade_no", no);
        Got<ResultBean> query = new Got<>();
        XMBApi.queryAlipayOrder(query, q);
        JsonObject order = XMBGson.getGson().fromJson(query.await().getResult_data(), JsonObject.class);
        // The backend reports the new order as unpaid until AppRoutes.pay marks it paid below.
        assertEquals("unpaid", order.get("status").getAsString());

        AppRoutes.pay(backend, no);
        Got<ArrayList<SucOrderBean>> after = new Got<>();
        XMBApi.queryUserSucOrder(after);
        assertEquals(2, after.await().size());
        // The order table is written after the callback, so the check waits briefly.
        Thread.sleep(200);
        assertTrue(SucOrderDb.isSubscibe(11));
    }

    @Test
    public void endedOrdersClearTheVipFlag() throws Exception {
        // user 2's only order has ended: the empty answer must reset the flag an earlier query set
        UserDb.save(new LocalUserBean(2, "13900139000", "t"));
        // Seeds a local order for user 2 so the VIP flag starts set.
        ArrayList<SucOrderBean> old = XMBGson.getGson().fromJson("[{\"vip_id\":11}]",
                new com.google.gson.reflect.TypeToken<ArrayList<SucOrderBean>>() {}.getType());
        SucOrderDb.save(old);
        assertTrue(SucOrderDb.isVip());

        Got<ArrayList<SucOrderBean>> got = new Got<>();
        XMBApi.queryUserSucOrder(got);
        assertEquals(0, got.await().size());
        Thread.sleep(200);
        assertFalse(SucOrderDb.isVip());
        assertFalse(SucOrderDb.isSubscibe(11));
    }

    @Test
    public void feedbackAndEventsAreRecorded() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("contact", "13800138000");
        map.put("content", "看不到课程");
        map.put("type", "MineFragment");
        Got<ResultBean> got = new Got<>();
        XMBApi.sendFeedback(got, map);
        assertEquals(200, got.await().getResult_code());
        // backend.table returns the rows the server stored, so the feedback is checked on the
        // server side.
        assertEquals("看不到课程", backend.table("feedback").get(0).getAsJsonObject().get("content").getAsString());

        // sendEvent takes no callback, so awaitRows waits until the events table holds one row.
        XMBApi.sendEvent("用户启动");
        JsonObject event = backend.awaitRows("events", 1).get(0).getAsJsonObject();
        assertEquals("用户启动", event.get("event_name").getAsString());
        assertEquals("v2", event.get("type").getAsString());
    }
}
