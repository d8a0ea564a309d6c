package com.zaldetra.sdk.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainPay {
    private Activity act;
    public static final int PAY_RESULT_SUC = 1;
    public static final int PAY_RESULT_CONFIRMING = 2;//结果待确认
    public static final int PAY_RESULT_FAILED = 3;

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    private PayListener lsn;
    public MainPay(Activity act, PayListener lsn){
        this.act = act;
        this.lsn = lsn;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned on the pay thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        lsn.onPayResult(PAY_RESULT_SUC, payResult);
                    } else {
                        lsn.onPayResult(PAY_RESULT_FAILED, payResult);
                    }
                    break;
                }
            }
        }
    };
    public void pay(Map<String,String> orderBean) {
        XMBApi.buildAlipayOrder(new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure the user only sees a toast. The listener is not called.
                ToastUtils.showShort("订单请求失败，请检查网络后重试");
            }

            @Override
            public void onResponse(ResultBean obj, Call call, Response response) {
                // Payment starts only on result code 200. For any other code, result_data is shown
                // as the message.
                if (obj.getResult_code()==200){
                    ToastUtils.showShort("订单请求成功");
                    final String orderInfo = obj.getResult_data();
                    String user_id = String.valueOf(UserDb.get().getUser_id());
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the payment flow ends, so it runs on its own
                            // thread and hands the result back through mHandler.
                            PayTask alipay = new PayTask(act);
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }else{
                    ToastUtils.showLong(obj.getResult_data());
                }
            }
        }, orderBean);
    }


    /**
     * Called on mHandler's thread with PAY_RESULT_SUC or PAY_RESULT_FAILED and the parsed result.
     */
    public static interface PayListener {
        void onPayResult(int result_code, PayResult payResult);
    }
}
