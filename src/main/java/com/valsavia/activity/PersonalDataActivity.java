/*
 * Shows the signed-in user's name and a list of the user's successful orders, with pull-to-refresh
 * reloading that list from the server. onCreate takes any orders passed in the intent and triggers
 * a refresh only when none came. loadData queries the server; its callback replaces the shared
 * sucOrderBeans field on the UI thread and calls fillData to stop the spinner and redraw.
 * OrdersAdapter reads that same field on every bind, and getPayValue and getPayColor turn each
 * order's pay period into a row label and badge colour.
 */
package com.valsavia.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.normedex.sdk.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.valsavia.activity.bean.OrderBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.activity.util.DateUtil;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalDataActivity extends MyBaseAppCompatActivity {

    /**
     * Intent extra key under which callers may pass a serializable ArrayList of SucOrderBean, so
     * the list can show without a network call.
     */
    public static final String ORDERS_KEY = "orders_key";

    @BindView(R.id.ivUserNameIcon)
    ImageView ivUserNameIcon;
    @BindView(R.id.tvUserNameTitle)
    TextView tvUserNameTitle;
    @BindView(R.id.tvUserNameTip)
    TextView tvUserNameTip;
    @BindView(R.id.rlUserName)
    RelativeLayout rlUserName;
    @BindView(R.id.ivModfiyPwdIcon)
    ImageView ivModfiyPwdIcon;
    @BindView(R.id.tvModfiyPwdTitle)
    TextView tvModfiyPwdTitle;
    @BindView(R.id.ivModfiyPwdArrow)
    ImageView ivModfiyPwdArrow;
    @BindView(R.id.rlModfiyPwd)
    RelativeLayout rlModfiyPwd;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.tvOrderTitle)
    TextView tvOrderTitle;
    @BindView(R.id.rvOrderInfo)
    RecyclerView rvOrderInfo;

    OrdersAdapter ordersAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list for OrdersAdapter; it may stay null until the intent or a server response fills
     * it, and getItemCount treats null as zero rows.
     */
    private ArrayList<SucOrderBean> sucOrderBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);

        // The cast is unchecked; a missing extra yields null, which the check below turns into an
        // automatic refresh.
        sucOrderBeans = (ArrayList<SucOrderBean>) getIntent().getSerializableExtra(ORDERS_KEY);

        ordersAdapter = new OrdersAdapter();
        // The adapter reads sucOrderBeans only when binding, so it can be attached before that
        // list is loaded.
        rvOrderInfo.setAdapter(ordersAdapter);
        rvOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity()));


        tvUserNameTip.setText(UserDb.get().getUsername());

        // The listener must be set before autoRefresh so that the triggered refresh reaches
        // loadData.
        buildRefresh();

        // A null list and an empty list both count as no data, so either one starts a server load.
        if (sucOrderBeans == null
                || sucOrderBeans.size() < 1) {
            refreshLayout.autoRefresh(); //auto trigger refresh
        }
    }

    @OnClick({R.id.rlModfiyPwd, R.id.rlUserName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlModfiyPwd:
                ActivityUtils.startActivity(UpdatePskActivity.class);
                break;
            // The user-name row is clickable, but its case does nothing.
            case R.id.rlUserName:
                break;
        }
    }

    /**
     * Runs on the UI thread after the list field is replaced; it stops the refresh spinner and
     * makes the adapter re-read the whole list.
     */
    private void fillData() {
        try {
            refreshLayout.finishRefresh();

            ordersAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void buildRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    private void loadData() {
        // Each call issues a new request; both the pull gesture and the retry button in the error
        // dialog lead here.
        XMBApi.queryUserSucOrder(new XMBApiCallback<ArrayList<SucOrderBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is handed to onLoadFailure on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailure();
                    }
                });
            }

            @Override
            public void onResponse(final ArrayList<SucOrderBean> sucOrderBeans, Call call, Response response) {
                // The field is replaced on the UI thread, right before the list is redrawn; a null
                // response keeps the list shown.
                if (sucOrderBeans != null) {
                    PersonalDataActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PersonalDataActivity.this.sucOrderBeans = sucOrderBeans;

                            fillData();
                        }
                    });
                } else {
                    // A null response stops the spinner and shows a short toast, leaving the
                    // previous list in place.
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

    /**
     * Stops the spinner, then offers a retry dialog only when the device reports no network; if a
     * network is present, the failure shows nothing further.
     */
    private void onLoadFailure() {
        refreshLayout.finishRefresh();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("网络错误")
                            .setMessage("关键时刻怎么能断网，请检查你的手机网络")
                            .setNegativeButton("关闭", null)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Retry starts another load, while the close button just
                                    // dismisses the dialog.
                                    loadData();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            }
        });
    }



    /**
     * Adapter over the activity's sucOrderBeans field. It keeps no list of its own, so every
     * change to that field must be followed by notifyDataSetChanged.
     */
    private class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrdersViewHold> {

        @Override
        public OrdersViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_list_item, parent, false);
            return new OrdersViewHold(view);
        }

        @Override
        public void onBindViewHolder(OrdersViewHold holder, int position) {
            // A null entry is skipped, so its recycled row keeps whatever it last showed.
            SucOrderBean vo = sucOrderBeans.get(position);
            if (vo != null) {
                String payType = getPayValue(vo.getPay_time_type());

                // The text is a space, the pay label, a space and then the VIP title. Both spans
                // run from 0 to payType.length() + 2, which covers the first three parts as a
                // badge. For a two-character label, the spans cover indices 0 to 4: the leading
                // space, both characters and the trailing space, leaving the title unstyled.
                SpannableString spannableString1 = new SpannableString(String.format(" %s %s", payType, vo.getVip_title()));
                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWhite)),
                        0, payType.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // getPayColor returns a colour resource id, which getColor resolves to the colour
                // value.
                spannableString1.setSpan(new BackgroundColorSpan(
                        getResources().getColor(getPayColor(vo.getPay_time_type()))),
                        0, payType.length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tv_title.setText(spannableString1);

                // The expiry time and the order time are formatted by the same DateUtil helper.
                String strDes = String.format("有效期至：%s", DateUtil.date2StrWithoutSS(vo.getDead_time()));
                holder.tv_des.setText(strDes);
                holder.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getOrder_time()));
                // Every row loads the same gold VIP drawable and falls back to the app icon if
                // that load fails.
                Picasso.with(getActivity())
                        .load(R.drawable.icon_vip_gold)
                        .error(R.drawable.icon)
                        .into(holder.iv);
            }
        }

        @Override
        public int getItemCount() {
            return (sucOrderBeans == null) ? 0 : sucOrderBeans.size();
        }

        public class OrdersViewHold extends RecyclerView.ViewHolder {

            public View rootView;
            public TextView tv_title;
            public TextView tv_des;
            public TextView tv_time;
            public ImageView iv;

            public OrdersViewHold(View view) {
                super(view);
                rootView = view;
                tv_title = view.findViewById(R.id.tv_title);
                // tv_des holds the expiry text set in onBindViewHolder.
                tv_des = view.findViewById(R.id.tv_tel);
                tv_time = view.findViewById(R.id.tv_time);
                iv = view.findViewById(R.id.iv_icon);
            }
        }
    }

    /**
     * Returns the row label for a pay period; any value other than the three constants checked
     * here keeps the default label.
     */
    public String getPayValue(int payTimeType) {
        String res = "其它";

        if (payTimeType == OrderBean.PAY_TIME_TYPE_QUARTER) {
            res = "季度";
        } else if (payTimeType == OrderBean.PAY_TIME_TYPE_HALF_YEAR) {
            res = "半年";
        } else if (payTimeType == OrderBean.PAY_TIME_TYPE_YEAR) {
            res = "一年";
        }

        return res;
    }

    /**
     * Returns a colour resource id: quarterly and any unmatched period both get red, half-year
     * gets blue and yearly gets gold.
     */
    public int getPayColor(int payTimeType) {
        int res = R.color.colorRed;

        if (payTimeType == OrderBean.PAY_TIME_TYPE_QUARTER) {
            res = R.color.colorRed;
        } else if (payTimeType == OrderBean.PAY_TIME_TYPE_HALF_YEAR) {
            res = R.color.colorBlue;
        } else if (payTimeType == OrderBean.PAY_TIME_TYPE_YEAR) {
            res = R.color.colorGold;
        }

        return res;
    }
}
