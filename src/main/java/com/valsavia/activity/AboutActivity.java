package com.valsavia.activity;

import android.app.Activity;
import android.app.ui.FeedbackUI;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.Toast;

import com.normedex.sdk.ui.BaseUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.valsavia.about.AboutPage;
import com.valsavia.about.Element;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.gegegsfwg.db.AppConfigDb;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AboutActivity extends MyBaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Runs before the page is built; 0 matches DAY, so the default night mode is set to
        // MODE_NIGHT_NO unless the configuration already reports day.
        simulateDayNight(/*DAY*/0);
        View abpage = new AboutPage(getActivity())
                .isRTL(false)
                .setDescription(getString(R.string.app_name))
                .setImage(R.drawable.icon)
                .addGroup("版本")
                .addItem(new Element().setTitle("Version " + getAppVersionName(getActivity())).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The dialog shows the app info, a newline, then the ad switch string; the
                        // "ok" button has a null listener, so it only dismisses.
                        new AlertDialog.Builder(getActivity())
                                .setMessage(BaseUtils.getAppInfo(getActivity())+"\n"+ AdSwitchUtils.getInstance(getActivity()).getAdSwString())
                                .setPositiveButton("ok",null)
                        .show();
                        // Returning false does not report the long press as consumed.
                        return false;
                    }
                }))
                .addGroup("关于")
                .addFeedback("投诉建议", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseUtils.gotoFeedbackUI(getActivity(), new FeedbackUI.DefFeedbackCallback() {
                            @Override
                            public void handleFeedback(Activity act, String phoneOrQQ, String content) {
                                // Request fields: contact, content, and type, which is always
                                // "AboutActivity" so the receiver can tell where the feedback came
                                // from.
                                Map<String,String> map = new HashMap<String, String>();
                                map.put("contact",phoneOrQQ);
                                map.put("content",content);
                                map.put("type",AboutActivity.class.getSimpleName());
                                XMBApi.sendFeedback(new XMBApiCallback<ResultBean>() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // Both callbacks go through runOnUiThread before building
                                        // a Toast, so the network result can arrive on any thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getActivity(), "反馈建议发送失败，请检查网络状态", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(ResultBean obj, Call call, Response response) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Success needs both a parsed result and result_code
                                                // 200; a null body or any other code shows the same
                                                // text as a network failure.
                                                if(obj != null && obj.getResult_code() == 200) {
                                                    Toast.makeText(getActivity(), "感谢您的反馈，处理好后会第一时间通知您哦.", Toast.LENGTH_SHORT).show();
                                                }else {
                                                    Toast.makeText(getActivity(), "反馈建议发送失败，请检查网络状态", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                },map);
                            }
                        });
                    }
                })
                .addEmail(AppConfigDb.get().getApp_email())
                .addWarning(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        naubzeshengming.startWithAssets(getActivity(),"免责申明","app_warning.htm");
                    }
                })
                .addCheckUpdate(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseUtils.checkUpdate(getActivity(),true);
                    }
                })
                .addShare("分享APP","发现一个好APP："+ getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()))
                .addCopyRights()
                .create();

        setContentView(abpage);
        setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up this package's PackageInfo with flags 0 and returns its versionName; any exception
     * leaves the empty string, so the row then reads "Version ".
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            // keep the empty version name
        }
        return versionName;
    }



    /**
     * The night bits are isolated by masking uiMode with UI_MODE_NIGHT_MASK; the DAY and NIGHT
     * branches call setDefaultNightMode only when the mode differs, FOLLOW_SYSTEM (3) always sets
     * it, and any other value, such as 2, changes nothing.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

}
