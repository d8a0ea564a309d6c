/*
 * Shows a pull-to-refresh list of posts loaded through XMBApi.listPost, opens a post's detail
 * screen on tap, and opens the publishing screen from the floating button. onCreateView binds the
 * views, wires the refresh listener and calls autoRefresh, which runs loadData. The response is
 * posted to the UI thread, stored in postBeans, and fillData then ends the spinner and redraws.
 * MyAdapter reads the shared postBeans field directly. On network failure a dialog offers a retry
 * that restarts the same refresh.
 */
package com.valsavia.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsavia.activity.bean.WPPostBean;
import com.valsavia.activity.util.DateUtil;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class BBSFragment extends XMBFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.add)
    FloatingActionButton add;
    /**
     * page is never advanced in this class, so every refresh asks for the same first page of size
     * 20 and replaces the list rather than appending to it.
     */
    private int page = 0;
    private int size = 20;
    /**
     * Null until the first non-null response; getItemCount treats null as zero rows.
     */
    private ArrayList<WPPostBean> postBeans;
    private MyAdapter adapter;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_bbs, container, false);
        // Binding must happen before buildRefresh and the adapter setup, because both dereference
        // the bound refreshLayout and rv.
        unbinder = ButterKnife.bind(this, rootView);
        buildRefresh();
        adapter = new MyAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // autoRefresh fires the listener set in buildRefresh, so the first load happens without a
        // user pull; the listener must already be in place when this runs.
        refreshLayout.autoRefresh();    //自动刷新
        return rootView;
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

    private void loadData() {
        XMBApi.listPost(new XMBApiCallback<ArrayList<WPPostBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Stopping the spinner and building the dialog are posted through runOnUiThread
                // because views may only be touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("网络错误").setMessage("关键时刻怎么能断网，请检查你的手机网络").setNegativeButton("关闭", null).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry goes through autoRefresh rather than loadData, so the
                                // spinner shows again and the listener reruns loadData.
                                refreshLayout.autoRefresh();
                            }
                        }).create();
                        dialog.show();
                    }
                });
            }

            @Override
            public void onResponse(final ArrayList<WPPostBean> postBeans, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is assigned on the UI thread, right before notifyDataSetChanged;
                        // a null body keeps the posts shown and still ends the refresh.
                        if (postBeans != null) {
                            BBSFragment.this.postBeans = postBeans;
                        }
                        fillData();
                    }
                });
            }
        }, page, size);
    }

    private void fillData() {
        // Called on every response, including a null one, so the spinner always stops; the whole
        // list is redrawn because a new list replaces the old one wholesale.
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHold> {

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.post_list_item, parent, false);
            return new MyViewHold(view);
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            // position is always below getItemCount, which is zero while postBeans is null, so get
            // is only reached once a list is loaded.
            WPPostBean vo = postBeans.get(position);
            holder.tv_title.setText(vo.getPost_title());
            holder.tv_tel.setText(vo.getTel());
            // The cast requires post_list_item to declare tv_des as an HtmlTextView; the image
            // getter loads the images referenced in the post HTML into that view.
            HtmlTextView html = (HtmlTextView) holder.tv_des;
            html.setHtml(vo.getPost_content(), new HtmlHttpImageGetter(html));
            // For example, a formatted date followed by four spaces and a count of 3 produces text
            // ending in "    3评论".
            holder.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getPost_date()) + "    " + vo.getComment_count() + "评论");
            // Listeners are set again on every bind so that a recycled holder opens the post it
            // now shows, not one bound earlier; the description gets its own listener so taps on
            // it also open the detail.
            openOnClick(vo, holder.rootView);
            openOnClick(vo, holder.tv_des);
        }

        private void openOnClick(final WPPostBean vo, View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostDetailActivity.start(getActivity(), vo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return postBeans == null ? 0 : postBeans.size();
        }

        public class MyViewHold extends RecyclerView.ViewHolder {
            public View rootView;
            public TextView tv_title;
            public TextView tv_tel;
            public TextView tv_des;
            public TextView tv_time;

            public MyViewHold(View view) {
                super(view);
                rootView = view;
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_tel = (TextView) view.findViewById(R.id.tv_tel);
                tv_des = (TextView) view.findViewById(R.id.tv_des);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
            }
        }
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        // Starts PublishPostActivity without extras; the list only changes after a later refresh.
        ActivityUtils.startActivity(PublishPostActivity.class);
    }
}
