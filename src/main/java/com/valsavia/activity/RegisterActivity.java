/*
 * Reads phone and password from two fields and checks them locally; only if both pass does it show
 * a progress view and call XMBApi.register. Both network callbacks post their work through
 * runOnUiThread, so views and toasts are touched on the main thread whatever thread XMBApi calls
 * back on. Every callback path hides the progress view again, and when a body arrives its
 * result_data text is shown before the code is checked.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.activity.util.AccountValidatorUtil;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Register screen: checks phone and password length as the login screen does, sends them to the
 * server and shows its answer; on result code 200 it returns to the login screen.
 */
public class RegisterActivity extends MyBaseAppCompatActivity {

    private EditText etUsername;
    private EditText etPsk;
    /**
     * Visible while a request is pending; set back to INVISIBLE in every callback path.
     */
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setDisplayHomeAsUpEnabled(true);
        setTitle("注册");

        etUsername = (EditText) findViewById(R.id.et_username);
        etPsk = (EditText) findViewById(R.id.et_psk);
        progress = findViewById(R.id.progress);
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnRegisterClicked();
            }
        });
    }

    public void onBtnRegisterClicked() {
        String tel = etUsername.getText().toString();
        String psk = etPsk.getText().toString();
        // The check is AccountValidatorUtil's mobile pattern: 11 digits, a 1 and then 3 to 9, so
        // "13812345678" passes and "12812345678" fails.
        if (!AccountValidatorUtil.isUsername(tel)) {
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }
        // Accepts 6 to 20 characters inclusive: 5 characters are rejected, while 6 and 20 are
        // accepted.
        if (psk.length() < 6 || psk.length() > 20) {
            ToastUtils.showShort("密码长度错误！");
            return;
        }

        progress.setVisibility(View.VISIBLE);
        XMBApi.register(new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("连接失败，请重试");
                        progress.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(final ResultBean obj, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.INVISIBLE);
                        // A null body is reported the same way as a failed connection.
                        if (obj == null) {
                            ToastUtils.showLong("连接失败，请重试");
                            return;
                        }
                        ToastUtils.showLong(obj.getResult_data());
                        // Only code 200 leaves the screen; any other code keeps the form so the
                        // user can retry after reading the message.
                        if (obj.getResult_code() == 200) {
                            ActivityUtils.startActivity(LoginActivity.class);
                            finish();
                        }
                    }
                });
            }
        }, tel, psk);
    }
}
