/*
 * Lists forum posts in a RecyclerView under a pull-to-refresh layout. onCreate registers the
 * refresh listener, attaches the adapter and then calls autoRefresh, which runs loadData; loadData
 * requests page 0 with size 20 from XMBApi.listPost and, back on the UI thread, swaps postBeans
 * and notifies the adapter. A failure stops the spinner and offers a retry that refreshes again.
 * Tapping a row or its content opens PostDetailActivity for that post, and the add button opens
 * PublishPostActivity.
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

public class PostListActivity extends MyBaseAppCompatActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.add)
    FloatingActionButton add;

    private LayoutInflater inflater;

    /**
     * No shown code changes page, so every request asks for page 0 with 20 items.
     */
    private int page = 0;//分页
    private int size = 20;
    private MyAdapter adapter;
    private ArrayList<WPPostBean> postBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = inflater;
        setContentView(R.layout.fragment_bbs);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // The listener must be in place before autoRefresh, or the automatic refresh would not
        // trigger a load.
        buildRefresh();
        adapter = new MyAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the refresh animation, which calls onRefresh and so loadData.
        refreshLayout.autoRefresh();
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
        XMBApi.listPost(new XMBApiCallback<ArrayList<WPPostBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped before the dialog; "重试" calls autoRefresh again,
                        // which runs loadData once more.
                        refreshLayout.finishRefresh();
                        AlertDialog dialog=new AlertDialog.Builder(getActivity())
                                .setTitle("网络错误")
                                .setMessage("关键时刻怎么能断网，请检查你的手机网络")
                                .setNegativeButton("关闭",null)
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        refreshLayout.autoRefresh();
                                    }
                                }).create();
                        dialog.show();
                    }
                });
            }

            @Override
            public void onResponse(final ArrayList<WPPostBean> obj, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // swapped right before the notify; a null list keeps the posts shown
                        if(obj != null) {
                            postBeans =obj;
                        }
                        fillData();
                    }
                });
            }
        },page,size);
    }


    /**
     * Both response paths arrive here on the UI thread, so the spinner stops even when the result
     * was null.
     */
    private void fillData() {
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        ActivityUtils.startActivity(PublishPostActivity.class);
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHold> {
        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.post_list_item, parent, false);
            return new MyViewHold(view);
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            // Only called for positions below getItemCount, so postBeans is non-null here.
            final WPPostBean vo = postBeans.get(position);

            holder.tv_title.setText(vo.getPost_title());
            holder.tv_tel.setText(vo.getTel());
            // The tv_des view in post_list_item has to be an HtmlTextView for this cast to work.
            final HtmlTextView html= (HtmlTextView) holder.tv_des;
            // The post's HTML is rendered as rich text, with images loaded over HTTP by
            // HtmlHttpImageGetter.
            html.setHtml(vo.getPost_content(), new HtmlHttpImageGetter(html));
            holder.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getPost_date())+"    "+vo.getComment_count()+"评论");

            // Both the row root and the content view get the same listener, each opening this
            // row's post.
            openOnClick(vo,holder.rootView);
            openOnClick(vo,holder.tv_des);

        }

        private void openOnClick(final WPPostBean vo, View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.start(getActivity(),vo);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero items until the first successful response sets postBeans.
            return postBeans == null ? 0 : postBeans.size();
        }

        public class MyViewHold extends RecyclerView.ViewHolder {
            public TextView tv_title ;
            public TextView tv_tel;
            public TextView tv_time;
            public TextView tv_des;//内容
            public View rootView;

            public MyViewHold(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                this.tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
                this.tv_des = (TextView) itemView.findViewById(R.id.tv_des);
                this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
