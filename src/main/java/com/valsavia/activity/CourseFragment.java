/*
 * Shows a pull-to-refresh list of courses whose rows open a styled dialog that offers a
 * subscription screen. Each refresh runs loadData, which resets two completion flags and starts
 * two requests at once, one for courses and one for VIP entries. Each callback sets its flag and
 * calls fillData, which ends the spinner and redraws only after both flags are true. A failed
 * course request instead stops the spinner itself and shows a retry dialog. MyAdapter renders the
 * shared courseBeans field, which only a non-null course response replaces.
 */
package com.valsavia.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsavia.activity.bean.CourseBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.activity.util.DateUtil;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;

public class CourseFragment extends XMBFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private MyAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Rows come only from this list; it is null before the first successful course load and then
     * counts as zero rows.
     */
    private ArrayList<CourseBean> courseBeans;
    private ArrayList<VipBean> vipBeans;
    /**
     * Both flags are reset at the start of each loadData and together gate fillData, so the list
     * is redrawn once per refresh, after both requests have finished.
     */
    private boolean isLoadCourseEnd = false;
    private boolean isLoadVipsEnd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_vip, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        buildRefresh();
        adapter = new MyAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.autoRefresh();    //自动刷新
        return rootView;
    }


    private void loadData() {
        // Reset first so that a flag left true by the previous refresh cannot let fillData run
        // after only one of the new requests has returned.
        isLoadVipsEnd = isLoadCourseEnd = false;
        XMBApi.loadCourseBeans(new XMBApiCallback<ArrayList<CourseBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure path stops the spinner directly instead of through fillData, so the
                // spinner ends even if the VIP request has not returned yet.
                isLoadCourseEnd = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("网络错误").setMessage("关键时刻怎么能断网，请检查你的手机网络").setNegativeButton("关闭", null).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // autoRefresh reruns loadData through the listener from
                                // buildRefresh, which resets both flags and requests both lists
                                // again.
                                refreshLayout.autoRefresh();
                            }
                        }).create();
                        dialog.show();
                    }
                });
            }

            @Override
            public void onResponse(final ArrayList<CourseBean> courseBeans, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is swapped on the UI thread, right before the notify; a null
                        // course list keeps the courses shown and still ends the refresh.
                        if (courseBeans != null) {
                            CourseFragment.this.courseBeans = courseBeans;
                        }
                        isLoadCourseEnd = true;
                        fillData();
                    }
                });
            }
        },12);

        XMBApi.loadVipBeans(new XMBApiCallback<ArrayList<VipBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A VIP failure still counts as finished and shows no error, so the course list
                // can still be redrawn once the courses arrive.
                isLoadVipsEnd = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fillData();
                    }
                });
            }

            @Override
            public void onResponse(ArrayList<VipBean> vipBeans, Call call, Response response) {
                // Unlike the course list, this assignment happens in the callback itself before
                // posting, and it stores a null response too.
                CourseFragment.this.vipBeans = vipBeans;
                isLoadVipsEnd = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fillData();
                    }
                });
            }
        });

    }

    private void fillData() {
        // Example: if the VIP response comes first, isLoadCourseEnd is still false and nothing
        // happens; the later course response makes both flags true and the list is redrawn once.
        // If the course request fails after the VIP result, no further call reaches this method,
        // so only the spinner stops.
        if (isLoadCourseEnd && isLoadVipsEnd) {
            refreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHold> {

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.course_list_item, parent, false);
            return new MyViewHold(view);
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            final CourseBean vo = courseBeans.get(position);
            // The title wraps the stock value in corner brackets, so a value ABC shows as "【ABC】".
            holder.tv_title.setText("【" + vo.getStock() + "】");
            // The description HTML is rendered as styled text in the row, while the dialog below
            // flattens the same HTML to plain text with Jsoup.
            holder.tv_des.setText(Html.fromHtml(vo.getDes()));
            holder.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getPublish_time()));
            // The listener is reattached on every bind so that a recycled row opens the dialog for
            // the course it now shows; vo is final so the inner classes can capture it.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialStyledDialog.Builder(getActivity())
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setTitle(vo.getStock())
                            .setHeaderDrawable(R.drawable.dialog_banner)
                            .setDescription(DateUtil.date2StrWithoutSS(vo.getPublish_time()) + "\n" + Jsoup.parse(vo.getDes()).text())
                            .setPositiveText("订阅")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The positive button opens the product screen with the bean
                                    // returned by VipDb.getVipBeanByV2, whichever course was
                                    // tapped.
                                    ProductIntroduceActivity.start(getActivity(), VipDb.getVipBeanByV2());
                                }
                            })
                            .setNegativeText("确定")
                            .show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return courseBeans == null ? 0 : courseBeans.size();
        }

        public class MyViewHold extends RecyclerView.ViewHolder {
            public View rootView;
            public TextView tv_title;
            public TextView tv_des;
            public TextView tv_time;
            public ImageView iv;
            public ImageView iv_vip_subscript;

            public MyViewHold(View view) {
                super(view);
                rootView = view;
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_des = (TextView) view.findViewById(R.id.tv_tel);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                iv = (ImageView) view.findViewById(R.id.iv_icon);
                iv_vip_subscript = (ImageView) view.findViewById(R.id.iv_vip_subscript);
            }
        }
    }
}
