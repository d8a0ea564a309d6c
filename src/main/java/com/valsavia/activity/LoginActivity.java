/*
 * Login screen: it checks a phone number and password, sends them to the login API, and on success
 * stores the user locally and opens the main screen. If a stored user already exists when the
 * screen is created, it goes straight to MainActivity and closes itself. Each network callback is
 * posted back with runOnUiThread before it touches views. The progress view is shown before the
 * request and hidden on both failure and response. The static logout helpers let other code clear
 * the stored user and come back to this screen.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.activity.util.AccountValidatorUtil;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;
import com.valsavia.gegegsfwg.web.XMBGson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends MyBaseAppCompatActivity {

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.btn_register)
    Button btnRegister;

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_psk)
    EditText etPsk;
    @BindView(R.id.iv_username)
    ImageView ivUsername;
    @BindView(R.id.iv_psk)
    ImageView ivPsk;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.vg_1)
    RelativeLayout vg1;
    @BindView(R.id.progress)
    View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setDisplayHomeAsUpEnabled(true);
        // Binding must follow setContentView because the bound ids are looked up in that layout.
        ButterKnife.bind(this);

        // Any non-null stored user counts as logged in; nothing here checks its token.
        LocalUserBean localUserBean = UserDb.get();
        if (localUserBean != null) {
            //已经登录过了，不展示登录页
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    }


    /**
     * The phone format is checked first and the password length second; the length must be 6 to 20
     * inclusive, so a 5- or 21-character password gets a toast and no request is sent.
     */
    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        final String tel = etUsername.getText().toString();
        final String psk = etPsk.getText().toString();
        if (!AccountValidatorUtil.isUsername(tel)) {
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }
        if (psk.length() < 6 || psk.length() > 20) {
            ToastUtils.showShort("密码长度错误！");
            return;
        }

        progress.setVisibility(View.VISIBLE);
        // tel is final so this callback can store it with the user record after a successful
        // login.
        XMBApi.login(new XMBApiCallback<ResultBean>() {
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
                        // Only result code 200 counts as success; any other code shows result_data
                        // as the error message.
                        if (obj.getResult_code() == 200) {
                            LocalUserBean userBean = XMBGson.getGson().fromJson(obj.getResult_data(),LocalUserBean.class);
                            // If result_data parses to a user, its user_id and token are stored
                            // with the phone number; otherwise only the phone number and raw data are kept.
                            if (userBean != null){
                                UserDb.save(new LocalUserBean(userBean.getUser_id(),tel,userBean.getToken()));
                            }else {
                                UserDb.save(new LocalUserBean(tel, obj.getResult_data()));
                            }
                            loginSucConfig();
                            ToastUtils.showShort("登录成功");
                            ActivityUtils.startActivity(MainActivity.class);
                            finish();
                        } else {
                            ToastUtils.showLong(obj.getResult_data());
                        }
                    }
                });

            }
        }, tel, psk);
    }

    /**
     * Runs a query for the user's successful orders with a null callback, so nothing in this class
     * reacts to its result.
     */
    public void loginSucConfig(){
        XMBApi.queryUserSucOrder(null);
    }

    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        ActivityUtils.startActivity(RegisterActivity.class);
        finish();
    }

    public static void logoutToLoginUI() {
        logoutToLoginUI(true);
    }

    /**
     * finishToActivity with true closes activities down to and including any existing
     * LoginActivity, and a fresh login screen is then started; passing false keeps the stored
     * user.
     */
    public static void logoutToLoginUI(boolean isClearLogin) {
        if (isClearLogin) {
            UserDb.delete();
        }
        ActivityUtils.finishToActivity(LoginActivity.class, true);
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
