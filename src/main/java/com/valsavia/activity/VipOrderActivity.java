/*
 * Shows one membership plan's three period prices. On pay it builds an OrderBean from the checked
 * period and pay mode, flattens it through Gson into a string map and hands that map to MainPay.
 * On a successful pay result, out_trade_no is copied into the same map; queryOrder then confirms
 * the order with queryAlipayOrder and reloads the user's paid orders with queryUserSucOrder. Only
 * when a returned order's vip_id matches this plan does the screen show success, open VipActivity
 * and finish; every earlier stop only shows a toast.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsavia.activity.bean.OrderBean;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.bizggwg.CheckLogin;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;
import com.valsavia.gegegsfwg.web.XMBGson;
import com.zaldetra.sdk.pay.MainPay;
import com.zaldetra.sdk.pay.PayResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Order screen for one VipBean: the user picks the period and the pay mode and pays through
 * MainPay; after a successful payment the order is confirmed with the server, the user's paid
 * orders are reloaded (stored in SucOrderDb) and the VIP content opens.
 */
public class VipOrderActivity extends MyBaseAppCompatActivity {

    /**
     * Read from the "vipBean" extra in onCreate and used there right away, so the extra must be
     * present.
     */
    private VipBean vipBean;
    private RadioGroup rgTime;
    private RadioGroup rgPayMode;

    /**
     * Puts the plan in the intent as a Serializable under "vipBean", the key onCreate reads back.
     */
    public static void start(Activity act, VipBean vipBean) {
        Intent intent = new Intent(act, VipOrderActivity.class);
        intent.putExtra("vipBean", vipBean);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_order);
        setDisplayHomeAsUpEnabled(true);

        vipBean = (VipBean) getIntent().getSerializableExtra("vipBean");
        // Below, each period's price is its discount price minus its reduction, shown with two
        // decimals: a discount of 99.00 and a reduction of 10.00 shows as ￥89.00.
        setTitle(vipBean.getName());
        ((TextView) findViewById(R.id.tv_des)).setText(vipBean.getDes());
        ((RadioButton) findViewById(R.id.rb_quarter)).setText(String.format("季度 ￥%.2f", vipBean.getDiscountQuarter() - vipBean.getReduceQuarter()));
        ((RadioButton) findViewById(R.id.rb_half_year)).setText(String.format("半年 ￥%.2f", vipBean.getDiscountHalfYear() - vipBean.getReduceHalfYear()));
        ((RadioButton) findViewById(R.id.rb_year)).setText(String.format("一年 ￥%.2f", vipBean.getDiscountYear() - vipBean.getReduceYear()));
        rgTime = (RadioGroup) findViewById(R.id.rg_time);
        rgPayMode = (RadioGroup) findViewById(R.id.rg_pay_mode);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClicked();
            }
        });
    }

    /**
     * The checked button's tag: VipBean.PAY_TIME_MODE_* in rg_time, OrderBean.PAY_MODE_* in
     * rg_pay_mode.
     */
    private int checkedTag(RadioGroup group) {
        // Tags are strings in the layout and are parsed as int, so the group needs a checked
        // button whose tag is a numeric string.
        return Integer.parseInt((String) findViewById(group.getCheckedRadioButtonId()).getTag());
    }

    /**
     * VipBean counts the period as PAY_TIME_MODE 1, 2, 3; OrderBean counts it in months 3, 6, 12.
     */
    static int toPayTimeType(int payTimeMode) {
        // Maps the plan's period code to the order's month count: half-year mode gives the
        // half-year type, year mode the year type, and any other value, including the quarter
        // mode, falls back to quarter.
        switch (payTimeMode) {
            case VipBean.PAY_TIME_MODE_HALFYEAR:
                return OrderBean.PAY_TIME_TYPE_HALF_YEAR;
            case VipBean.PAY_TIME_MODE_YEAR:
                return OrderBean.PAY_TIME_TYPE_YEAR;
            default:
                return OrderBean.PAY_TIME_TYPE_QUARTER;
        }
    }

    public void onPayClicked() {
        // OrderBean reads the stored user
        if (!CheckLogin.isLoginAndIfNotGoToLogin()) {
            return;
        }
        // The order starts from the plan id; the period and pay mode come from the checked radio
        // buttons.
        OrderBean orderBean = new OrderBean(vipBean.getVip_id());
        orderBean.setPay_time_type(toPayTimeType(checkedTag(rgTime)));
        orderBean.setPay_mode(checkedTag(rgPayMode));
        Gson gson = XMBGson.getGson();
        // The JSON round trip turns the order's fields into a String-to-String map. The map is
        // final because the pay listener later adds out_trade_no to it and passes it on to
        // queryOrder.
        final Map<String, String> map = gson.fromJson(gson.toJson(orderBean),
                new TypeToken<Map<String, String>>() {
                }.getType());

        new MainPay(this, new MainPay.PayListener() {
            @Override
            public void onPayResult(int result_code, PayResult payResult) {
                // Only PAY_RESULT_SUC goes on to server confirmation; any other code shows the
                // status and the raw result.
                if (result_code == MainPay.PAY_RESULT_SUC) {
                    // the paid result carries the order string the server built: out_trade_no=...&...
                    map.put("out_trade_no", Uri.parse("?" + payResult.getResult()).getQueryParameter("out_trade_no"));
                    queryOrder(map);
                } else {
                    ToastUtils.showLong("支付未完成（" + payResult.getResultStatus() + "）" + payResult.getResult());
                }
            }
        }).pay(map);
    }

    private void queryOrder(Map<String, String> map) {
        // Confirms the order with the same map the payment used, which now also carries
        // out_trade_no.
        XMBApi.queryAlipayOrder(new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showLong("订单查询失败，请检查网络后重试");
            }

            @Override
            public void onResponse(ResultBean obj, Call call, Response response) {
                // A null body or any code other than 200 stops here; the server's message is shown
                // when there is one.
                if (obj == null || obj.getResult_code() != 200) {
                    ToastUtils.showLong(obj == null ? "订单查询失败，请重试" : obj.getResult_data());
                    return;
                }
                // XMBApi stores the returned orders in SucOrderDb
                XMBApi.queryUserSucOrder(new XMBApiCallback<ArrayList<SucOrderBean>>() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showLong("订单查询失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(ArrayList<SucOrderBean> sucOrderBeans, Call call, Response response) {
                        boolean isPaid = false;
                        // The null check in the loop condition treats a null list as empty. isPaid
                        // turns true if any order has this plan's vip_id: orders with ids 3 and 7
                        // against plan 7 give true.
                        for (int i = 0; sucOrderBeans != null && i < sucOrderBeans.size(); i++) {
                            isPaid |= sucOrderBeans.get(i).getVip_id() == vipBean.getVip_id();
                        }
                        // With no match the screen stays open and only a toast is shown.
                        if (!isPaid) {
                            ToastUtils.showLong("订单尚未到账，请稍后在个人资料中查看");
                            return;
                        }
                        // Only this success path switches to the UI thread, before starting
                        // VipActivity and finishing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLong("订阅成功");
                                ActivityUtils.startActivity(VipActivity.class);
                                finish();
                            }
                        });
                    }
                });
            }
        }, map);
    }
}
