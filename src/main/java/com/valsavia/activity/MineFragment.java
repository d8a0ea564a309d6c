/*
 * Shows the signed-in user's profile tab: name, a subscription summary, and rows that open
 * feedback, a ranking web page, the about screen, the VIP product page, personal data and logout.
 * When its view is created it binds its views, installs a pull-to-refresh listener and starts a
 * refresh, and that refresh calls loadData to fetch the user's successful orders. The order list
 * is kept in sucOrderBeans: its size drives setTvUserTip, and the same list is handed to the
 * personal data screen. Network callbacks post their UI work through runOnUiThread. A failed fetch
 * ends the refresh and, when the device has no network, offers a retry dialog.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.app.ui.FeedbackUI;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.ui.aid.MyTipDialog;
import com.normedex.sdk.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.activity.util.AccountValidatorUtil;
import com.valsavia.gegegsfwg.web.Urls;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MineFragment extends XMBFragment {
    Unbinder unbinder;
    /**
     * Holds the orders from the last response of queryUserSucOrder. It is null until a response
     * arrives and is replaced, not merged, on each refresh. It is passed as is to
     * PersonalDataActivity.
     */
    private ArrayList<SucOrderBean> sucOrderBeans;
    private LayoutInflater inflater;
    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserTip)
    TextView tvUserTip;
    @BindView(R.id.ivUserArrow)
    ImageView ivUserArrow;
    @BindView(R.id.rlUserInfo)
    RelativeLayout rlUserInfo;
    @BindView(R.id.ivMyVipIcon)
    ImageView ivMyVipIcon;
    @BindView(R.id.tvMyVipTitle)
    TextView tvMyVipTitle;
    @BindView(R.id.ivMyViPArrow)
    ImageView ivMyViPArrow;
    @BindView(R.id.tvMyVipTip)
    TextView tvMyVipTip;
    @BindView(R.id.rlMyVip)
    RelativeLayout rlMyVip;
    @BindView(R.id.ivMyCounselorIcon)
    ImageView ivMyCounselorIcon;
    @BindView(R.id.tvMyCounselorTitle)
    TextView tvMyCounselorTitle;
    @BindView(R.id.ivMyCounselorArrow)
    ImageView ivMyCounselorArrow;
    @BindView(R.id.rlMyCounselor)
    RelativeLayout rlMyCounselor;
    @BindView(R.id.ivOnlineServiceIcon)
    ImageView ivOnlineServiceIcon;
    @BindView(R.id.tvOnlineServiceTitle)
    TextView tvOnlineServiceTitle;
    @BindView(R.id.ivOnlineServiceArrow)
    ImageView ivOnlineServiceArrow;
    @BindView(R.id.tvOnlineServiceTip)
    TextView tvOnlineServiceTip;
    @BindView(R.id.rlOnlineService)
    RelativeLayout rlOnlineService;
    @BindView(R.id.ivForumIcon)
    ImageView ivForumIcon;
    @BindView(R.id.tvForumTitle)
    TextView tvForumTitle;
    @BindView(R.id.ivForumArrow)
    ImageView ivForumArrow;
    @BindView(R.id.rlForum)
    RelativeLayout rlForum;
    @BindView(R.id.ivFeedbackIcon)
    ImageView ivFeedbackIcon;
    @BindView(R.id.tvFeedbackTitle)
    TextView tvFeedbackTitle;
    @BindView(R.id.ivFeedbackArrow)
    ImageView ivFeedbackArrow;
    @BindView(R.id.rlFeedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.ivMoreIcon)
    ImageView ivMoreIcon;
    @BindView(R.id.tvMoreTitle)
    TextView tvMoreTitle;
    @BindView(R.id.ivMoreArrow)
    ImageView ivMoreArrow;
    @BindView(R.id.rlMore)
    RelativeLayout rlMore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.ivUserViPIcon)
    ImageView ivUserViPIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before any field use below. It returns the Unbinder that onDestroyView
        // needs to release the views.
        unbinder = ButterKnife.bind(this, view);
        // Starts with the full stored username; the long-press handler below masks it.
        tvUserName.setText(UserDb.get().getUsername());
        // The listener must be installed before autoRefresh, because autoRefresh fires it and that
        // listener is what calls loadData.
        buildRefresh();
        refreshLayout.autoRefresh();
        // Long press toggles between the masked and the full phone number
        tvUserName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String userName = tvUserName.getText().toString();
                // Only text the validator accepts as a mobile number is masked. The masked text
                // contains asterisks, so the next long press takes the else branch and restores
                // the full name from UserDb.
                if (AccountValidatorUtil.isMobile(userName)) {
                    int len = userName.length();
                    // Keeps the first three and last three characters around four asterisks. For
                    // an 11-character number, len - 3 is 8, so the tail is substring(8, 11) and
                    // the result is 3 + 4 + 3 = 10 characters.
                    tvUserName.setText(String.format("%s****%s", userName.substring(0, 3), userName.substring(Math.abs(len - 3), len)));
                } else {
                    tvUserName.setText(UserDb.get().getUsername());
                }
                // Returning true marks the long press as consumed.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and detaches every click listener; the binding throws
        // IllegalStateException if unbind runs a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.rlUserInfo, R.id.rlMyVip, R.id.rlMyCounselor, R.id.rlOnlineService, R.id.rlForum, R.id.rlFeedback, R.id.rlMore,
            R.id.tvLogout})
    public void onViewClicked(View view) {
        // Called from the debounced listeners installed in MineFragment_ViewBinding, which pass
        // the clicked view; the branch is chosen by that view's id.
        switch (view.getId()) {
            case R.id.rlFeedback:
            case R.id.rlOnlineService:
                // Feedback and online service share one path: the feedback screen collects contact
                // and content and passes them to handleFeedback, which posts them to the server.
                BaseUtils.gotoFeedbackUI(getActivity(), new FeedbackUI.DefFeedbackCallback() {
                    @Override
                    public void handleFeedback(Activity activity, String contact, String content) {
                        Map<String, String> map = new HashMap<>();
                        map.put("contact", contact);
                        map.put("content", content);
                        // The simple class name, "MineFragment", tags where the feedback came
                        // from.
                        map.put("type", MineFragment.class.getSimpleName());
                        XMBApi.sendFeedback(new XMBApiCallback<ResultBean>() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Both outcomes are posted to the activity's UI thread before a
                                // toast is shown.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "反馈建议发送失败，请检查网络状态", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(final ResultBean result, Call call, Response response) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success needs a parsed result whose result code is 200.
                                        // A null result or any other code shows the same failure
                                        // toast as a network error.
                                        if (result != null && result.getResult_code() == 200) {
                                            Toast.makeText(getActivity(), "感谢您的反馈，处理好后会第一时间通知您哦.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "反馈建议发送失败，请检查网络状态", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }, map);
                    }
                });
                break;
            case R.id.rlForum:
                WebViewActivity.start(getActivity(), "收益排行", Urls.URL_SHOU_YI_PAI_HANG);
                break;
            case R.id.rlMore:
                BaseUtils.gotoActivity(getActivity(), AboutActivity.class.getName(), false);
                break;
            case R.id.rlMyVip:
                // Opens the product page with the bean returned by VipDb.getVipBeanByV2.
                ProductIntroduceActivity.start(getActivity(), VipDb.getVipBeanByV2());
                break;
            case R.id.rlUserInfo:
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                // Sends the last loaded order list, which is null if no load has succeeded yet.
                intent.putExtra(PersonalDataActivity.ORDERS_KEY, sucOrderBeans);
                getActivity().startActivity(intent);
                break;
            case R.id.tvLogout:
                // Only the dialog's sure callback logs out.
                MyTipDialog.popDialog(getActivity(), "退出账号", "确定要退出当前登录账号？", "确定", "取消", new MyTipDialog.DialogMethod() {
                    @Override
                    public void sure() {
                        LoginActivity.logoutToLoginUI();
                    }
                });
                break;
        }
    }

    private void buildRefresh() {
        // Each pull, and the autoRefresh from onCreateView, triggers one loadData call.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * Sets the subscription summary for num subscribed services. If num is greater than 0, it
     * shows the VIP text with the count and makes the VIP badge visible; if num is 0 or less, it
     * shows the plain-user text and hides the badge. For example, num 3 produces the VIP line
     * containing 3.
     */
    public void setTvUserTip(int num) {
        // Does nothing once the views are unbound, because unbind sets tvUserTip to null.
        if (null != tvUserTip) {
            // The default text has no format specifier, so num has no effect on it.
            String temp = String.format("【普通用户】尚未订阅任何服务", num);
            ivUserViPIcon.setVisibility(View.GONE);
            if (num > 0) {
                temp = String.format("【VIP用户】%d个服务已订阅", num);
                ivUserViPIcon.setVisibility(View.VISIBLE);
            }
            tvUserTip.setText(temp);
        }
    }

    /**
     * Fetches the user's successful orders and ends the refresh spinner on each path. A list
     * updates the tip, a null list shows a failure toast, and an IOException goes to
     * onLoadFailure.
     */
    private void loadData() {
        XMBApi.queryUserSucOrder(new XMBApiCallback<ArrayList<SucOrderBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailure();
                    }
                });
            }

            @Override
            public void onResponse(ArrayList<SucOrderBean> result, Call call, Response response) {
                // Stored before the null check, so a null response also discards any list from an
                // earlier refresh.
                sucOrderBeans = result;
                if (sucOrderBeans != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list's size, not its contents, is the subscribed-service count;
                            // an empty list gives 0 and therefore the plain-user tip.
                            int num = sucOrderBeans.size();
                            setTvUserTip(num);
                            refreshLayout.finishRefresh();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                            Toast.makeText(getActivity(), "加载数据失败，请检查网络状态", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void onLoadFailure() {
        // Ends the refresh before the dialog is posted, so the spinner stops even when no dialog
        // appears.
        refreshLayout.finishRefresh();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog appears only when no network is available; other IO failures just end
                // the refresh with no message.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("网络错误")
                            .setMessage("关键时刻怎么能断网，请检查你的手机网络")
                            .setNegativeButton("关闭", null)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Retry calls loadData directly instead of going through
                                    // autoRefresh.
                                    loadData();
                                }
                            }).create();
                    dialog.show();
                }
            }
        });
    }
}
