/*
 * Runs two requests in a fixed chain: it loads the app config and, only after a non-null config
 * arrives, the VIP list, then reports one outcome through Callback. onSuc fires only when both
 * responses are non-null. A network error or null result at either step ends the chain with
 * onFailure, and the VIP request is never sent if the config step fails.
 */
package com.valsavia.gegegsfwg.bizggwg;

import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

// 先加载应用配置，成功后再加载VIP数据
public class WebInit {
    private Callback callback;

    public WebInit(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onFailure();

        void onSuc();
    }

    /**
     * Each call starts a new chain; nothing stops two chains from running at once.
     */
    public void init() {
        initAppConfig();
    }

    private void initAppConfig() {
        XMBApi.loadAPPConfig(new XMBApiCallback<AppConfigBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(AppConfigBean obj, Call call, Response response) {
                // The config value is only checked for null here, not stored.
                if (obj != null) {
                    initOthers();
                } else {
                    callback.onFailure();
                }
            }
        });
    }


    private void initOthers() {
        XMBApi.loadVipBeans(new XMBApiCallback<ArrayList<VipBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(ArrayList<VipBean> obj, Call call, Response response) {
                // A null VIP list counts as failure, like a null config.
                if (callback != null && obj != null) {
                    callback.onSuc();
                } else {
                    callback.onFailure();
                }
            }
        });
    }


}
