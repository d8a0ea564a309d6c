/*
 * Shows a VIP product's web page with a subscribe button. start passes the VipBean in the intent,
 * and onCreate falls back to VipDb when none arrives. onCreate then loads the bean's url and
 * enables the button only when SucOrderDb reports no subscription to that vip_id. The button opens
 * VipOrderActivity for the same bean, and the back key steps back through pages opened inside the
 * web view.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.VipDb;

public class ProductIntroduceActivity extends MyBaseAppCompatActivity {

    private VipBean vipBean;

    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.btn_order)
    Button btnOrder;

    /**
     * Opening the screen through this method puts the bean under the "vipBean" key that onCreate
     * reads.
     */
    public static void start(Activity act, VipBean vipBean) {
        Intent intent = new Intent(act, ProductIntroduceActivity.class);
        intent.putExtra("vipBean", vipBean);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_introduce);
        ButterKnife.bind(this);

        setDisplayHomeAsUpEnabled(true);

        vipBean = (VipBean) getIntent().getSerializableExtra("vipBean");
        if (vipBean == null) {
            // Used when the activity starts without a bean; the title, the url and the
            // subscription check below all read from whichever bean ends up here.
            vipBean = VipDb.getVipBeanByV2();
        }

        setTitle(vipBean.getName());

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv.loadUrl(vipBean.getUrl());


        // An existing subscription greys out and disables the button, so onViewClicked cannot fire
        // for that product.
        boolean isSubscibeVip = SucOrderDb.isSubscibe(vipBean.getVip_id());
        if (isSubscibeVip) {
            btnOrder.setText("已订阅");
            btnOrder.setEnabled(false);
            btnOrder.setBackgroundResource(R.color.colorGray);
        } else {
            btnOrder.setText("立即订阅");
            btnOrder.setEnabled(true);
            btnOrder.setBackgroundResource(R.drawable.my_btn);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key navigates the web view history first
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_order)
    public void onViewClicked() {
        // The same bean is passed on, so the order screen works with the product shown here.
        VipOrderActivity.start(this, vipBean);
    }
}
