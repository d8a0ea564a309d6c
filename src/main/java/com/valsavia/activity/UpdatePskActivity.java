/*
 * Checks only the new password's length, builds a request map from the stored username plus the
 * old and new passwords, and calls XMBApi.updatePsk with a progress view shown. Each callback
 * posts its work through runOnUiThread, hides the progress view, and shows either a
 * connection-failure toast or the server's result_data.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Change-password screen for the stored user: sends the old and the new password to the server
 * and shows its answer; on result code 200 the screen closes.
 */
public class UpdatePskActivity extends MyBaseAppCompatActivity {

    private EditText etOldPsk;
    private EditText etNewPsk;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_psk);
        setDisplayHomeAsUpEnabled(true);
        setTitle("修改密码");

        etOldPsk = (EditText) findViewById(R.id.et_old_psk);
        etNewPsk = (EditText) findViewById(R.id.et_new_psk);
        progress = findViewById(R.id.progress);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });
    }

    public void onSubmitClicked() {
        String newPsk = etNewPsk.getText().toString();
        // Same 6-to-20 rule as registration; the old password is not checked here.
        if (newPsk.length() < 6 || newPsk.length() > 20) {
            ToastUtils.showShort("密码长度错误！");
            return;
        }

        // The keys username, psk and new_psk make up the whole request passed to updatePsk.
        Map<String, String> map = new HashMap<>();
        // UserDb.get() is dereferenced directly, so a stored user must exist whenever this screen
        // submits.
        map.put("username", UserDb.get().getUsername());
        map.put("psk", etOldPsk.getText().toString());
        map.put("new_psk", newPsk);

        progress.setVisibility(View.VISIBLE);
        XMBApi.updatePsk(new XMBApiCallback<ResultBean>() {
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
                        // A null body is reported like a network failure.
                        if (obj == null) {
                            ToastUtils.showLong("连接失败，请重试");
                            return;
                        }
                        ToastUtils.showLong(obj.getResult_data());
                        // Only code 200 closes the screen; otherwise the message is shown and both
                        // fields keep their input.
                        if (obj.getResult_code() == 200) {
                            finish();
                        }
                    }
                });
            }
        }, map);
    }
}
