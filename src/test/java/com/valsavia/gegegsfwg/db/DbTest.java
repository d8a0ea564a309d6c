/*
 * Exercises the local tables directly, with no server: it writes config, user, VIP and order rows,
 * reads them back and checks which ones survive DbUtil.clearDbCache. The second test shows that
 * stored orders and the VIP rule are read through whichever user UserDb holds at the time, so
 * switching users hides another user's orders.
 */
package com.valsavia.gegegsfwg.db;

import com.google.gson.reflect.TypeToken;
import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.web.XMBGson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

    /**
     * The anonymous TypeToken subclass keeps the generic type, so Gson builds SucOrderBean
     * elements instead of plain maps.
     */
    private static ArrayList<SucOrderBean> orders(String json) {
        return XMBGson.getGson().fromJson(json, new TypeToken<ArrayList<SucOrderBean>>() {}.getType());
    }

    @Test
    public void tablesSaveReadAndClear() {
        AppConfigBean config = new AppConfigBean();
        config.setApi_base_url("http://api.stock.example/api");
        AppConfigDb.save(config);
        UserDb.save(new LocalUserBean(1, "13800138000", "t"));
        VipBean vip = new VipBean();
        vip.setVip_id(11);
        ArrayList<VipBean> vips = new ArrayList<>();
        // The null entry ahead of the real one shows that the table copes with gaps:
        // getVipBeanByV2 still finds id 11.
        vips.add(null);
        vips.add(vip);
        VipDb.save(vips);
        SucOrderDb.save(orders("[{\"vip_id\":12,\"vip_title\":\"课程会员\"}]"));

        assertEquals("13800138000", UserDb.get().getUsername());
        assertEquals(11, VipDb.getVipBeanByV2().getVip_id());
        // Id 12 appears only in the order list, not in the VIP table, so the lookup by id finds
        // nothing.
        assertNull(VipDb.getVipBean(12));
        assertEquals("课程会员", SucOrderDb.get().get(0).getVip_title());

        // Clearing drops the user and VIP data but, as the last assert shows, keeps the app
        // config.
        new DbUtil().clearDbCache();
        assertNull(UserDb.get());
        assertNull(VipDb.get());
        assertNull(VipDb.getVipBeanByV2());
        assertEquals("http://api.stock.example/api", AppConfigDb.get().getApi_base_url());
    }

    @Test
    public void vipRulesFollowTheStoredUsersOrders() {
        UserDb.save(new LocalUserBean(1, "13800138000", "t"));
        SucOrderDb.save(orders("[{\"vip_id\":12}]"));
        assertTrue(SucOrderDb.isVip());
        assertTrue(SucOrderDb.isSubscibe(12));
        assertFalse(SucOrderDb.isSubscibe(11));

        // another user on the same device sees none of them
        UserDb.save(new LocalUserBean(2, "13900139000", "t"));
        assertFalse(SucOrderDb.isVip());
        assertNull(SucOrderDb.get());
        SucOrderDb.save(new ArrayList<SucOrderBean>());
        assertFalse(SucOrderDb.isVip());

        // Switching back to user 1 finds the order list again; delete then removes it but leaves
        // the user stored.
        UserDb.save(new LocalUserBean(1, "13800138000", "t"));
        assertTrue(SucOrderDb.isSubscibe(12));
        SucOrderDb.delete();
        assertFalse(SucOrderDb.isSubscibe(12));
        // the flag has its own key and outlives the list
        assertTrue(SucOrderDb.isVip());
        assertNotNull(UserDb.get());
    }
}
