/*
 * Shows a refreshable list whose source URL and title come from the starting Intent's "url" and
 * "title" extras. An automatic refresh at start and each pull-to-refresh call loadData. loadData
 * fetches the URL through XMBOkHttp and parses the body with Gson into a GumenBean on OkHttp's
 * callback thread. Results move to the main thread, where gumenData is replaced and the adapter
 * notified. A parse failure shows a toast, and a network failure may open a retry dialog. Tapping
 * a row opens GumenDetailActivity only when CheckLogin's check returns true.
 */
package com.valsavia.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonParseException;
import com.normedex.sdk.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsavia.activity.bean.GumenBean;
import com.valsavia.gegegsfwg.bizggwg.CheckLogin;
import com.valsavia.gegegsfwg.web.XMBGson;
import com.valsavia.gegegsfwg.web.XMBOkHttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StockListActivity extends MyBaseAppCompatActivity {




    /**
     * Filled by ButterKnife.bind in onCreate, which runs after setContentView so these ids exist
     * in the inflated layout.
     */
    @BindView(R.id.rvGumenInfo)
    RecyclerView rvGumenInfo;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    GumenAdapter gumenAdapter;
    /**
     * Backing list for GumenAdapter; each successful load replaces it wholesale on the main thread
     * rather than appending.
     */
    private List<GumenBean.Data> gumenData = new ArrayList<>();
    int offset = 0;
    int size = 10;

    String curUrl;
    String curTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gumen_list);
        ButterKnife.bind(this);

        setDisplayHomeAsUpEnabled(true);

        curUrl = getIntent().getStringExtra("url");
        curTitle = getIntent().getStringExtra("title");
        setTitle(curTitle);


        // The refresh listener is set before autoRefresh so that the first automatic refresh
        // reaches loadData.
        buildRefresh();
        gumenAdapter = new GumenAdapter();
        rvGumenInfo.setAdapter(gumenAdapter);
        rvGumenInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.autoRefresh();
    }

    /**
     * Ends the refresh animation and redraws every row from the new gumenData; any exception here
     * is printed, not rethrown.
     */
    private void fillData() {
        try {
            refreshLayout.finishRefresh();
            gumenAdapter.notifyDataSetChanged();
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

        // OkHttp runs these Callback methods on a background thread, so every UI change below is
        // posted with runOnUiThread.
        XMBOkHttp.doGet(curUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as one string; an IOException here leaves onResponse
                // through its throws clause.
                String data = response.body().string();
                GumenBean gs = null;
                // A malformed body is caught here and leaves gs null, which sends control to the
                // toast branch below. Gson's syntax errors are subclasses of JsonParseException.
                try {
                    gs = XMBGson.getGson().fromJson(data, GumenBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (gs != null) {
                    // Copied into a final local because gs is reassigned above and so cannot be
                    // captured by the anonymous Runnable.
                    final GumenBean result = gs;
                    StockListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list field is swapped on the UI thread, right before the notify.
                            // getItemCount checks for null, so an empty data field shows no rows.
                            gumenData = result.getData();
                            fillData();
                        }
                    });

                } else {
                    // Toasts must be shown from the main thread
                    StockListActivity.this.runOnUiThread(new Runnable() {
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
     * Called on the main thread from onFailure, so the inner runOnUiThread runs its Runnable at
     * once. The dialog appears only when NetworkUtils reports no network; otherwise the refresh
     * just ends with nothing shown.
     */
    private void onLoadFailure() {
        refreshLayout.finishRefresh();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("网络错误")
                            .setMessage("关键时刻怎么能断网，请检查你的手机网络")
                            .setNegativeButton("关闭", null)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Retry calls loadData directly, not through refreshLayout,
                                    // and its result again goes through fillData or the failure
                                    // paths.
                                    loadData();
                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        });

    }

    private class GumenAdapter extends RecyclerView.Adapter<GumenAdapter.GumensViewHold> {

        @Override
        public GumensViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gumen_list_item, parent, false);
            return new GumensViewHold(view);
        }

        @Override
        public void onBindViewHolder(GumensViewHold holder, int position) {
            // Declared final so the click listener below can capture this row's item.
            final GumenBean.Data vo = gumenData.get(position);
            if (vo != null) {

                holder.tv_title.setText(vo.getTitle());
                holder.tv_des.setText(vo.getContent());

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check runs at click time, not at bind time, and the detail screen
                        // opens only when it returns true.
                        boolean islogin = CheckLogin.isLoginAndIfNotGoToLogin();
                        if (islogin) {
                            GumenDetailActivity.start(getActivity(), vo);
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return gumenData == null ? 0 : gumenData.size();
        }

        /**
         * Looks up the row's views once per holder. tv_des is bound to the tv_content view, and
         * rootView receives the row click.
         */
        public class GumensViewHold extends RecyclerView.ViewHolder {
            public TextView tv_title;
            public TextView tv_des;
            public View rootView;

            public GumensViewHold(View view) {
                super(view);
                rootView = view;
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_des = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }
}
