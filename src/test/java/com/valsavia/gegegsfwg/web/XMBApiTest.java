package com.valsavia.gegegsfwg.web;

import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.ResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XMBApiTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Urls reads the cached config, as after WebInit
        Got<AppConfigBean> config = new Got<>();
        XMBApi.loadAPPConfig(config);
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
        LocalUserBean user = XMBGson.getGson().fromJson(ok.value.getResult_data(), LocalUserBean.class);
        assertEquals(1, user.getUser_id());

        Got<ResultBean> wrong = new Got<>();
        XMBApi.login(wrong, "13800138000", "1234567");
        assertEquals(401, wrong.await().getResult_code());
        assertEquals("密码错误", wrong.value.getResult_data());
    }
}
