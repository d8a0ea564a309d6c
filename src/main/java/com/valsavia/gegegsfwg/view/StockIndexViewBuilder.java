/*
 * Polls the stock index API and shows three index rows inside a given container. The constructor
 * starts a Timer that calls loadData at once and then every 4 seconds on the timer thread. Each
 * successful response is stored in list, and fillView is posted to the UI thread. fillView
 * inflates a fresh layout, binds it and swaps it into vg. onDestroy must be called to stop the
 * polling.
 */
package com.valsavia.gegegsfwg.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsavia.activity.R;
import com.valsavia.activity.bean.StockIndexBean;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class StockIndexViewBuilder{

    @BindView(R.id.tv_name_sh)
    TextView tvNameSh;
    @BindView(R.id.tv_index_sh)
    TextView tvIndexSh;
    @BindView(R.id.tv_range_sh)
    TextView tvRangeSh;
    @BindView(R.id.tv_name_sz)
    TextView tvNameSz;
    @BindView(R.id.tv_index_sz)
    TextView tvIndexSz;
    @BindView(R.id.tv_range_sz)
    TextView tvRangeSz;
    @BindView(R.id.tv_name_cy)
    TextView tvNameCy;
    @BindView(R.id.tv_index_cy)
    TextView tvIndexCy;
    @BindView(R.id.tv_range_cy)
    TextView tvRangeCy;
    @BindView(R.id.vg_sh)
    LinearLayout vgSh;
    @BindView(R.id.vg_sz)
    LinearLayout vgSz;
    @BindView(R.id.vg_cy)
    LinearLayout vgCy;

    private View rootView;
    private Activity act;
    private Timer timer;
    private ViewGroup vg;
    /**
     * Latest response, written on the callback's thread and read by fillView on the UI thread.
     */
    private ArrayList<StockIndexBean> list;


    public StockIndexViewBuilder(Activity act , ViewGroup vg){
        this.act = act;
        this.vg = vg;
        timer = new Timer();
        // A delay of 0 and a period of 4000 ms make the first load run immediately.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadData();
            }
        }, 0 , 1000 * 4);
    }



    /**
     * Timer.cancel stops later runs, though a run already in progress may still finish; nulling
     * the field makes a second call do nothing.
     */
    public void onDestroy(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    private void loadData(){
        XMBApi.loadStockIndexBeans(new XMBApiCallback<ArrayList<StockIndexBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(ArrayList<StockIndexBean> obj, Call call, Response response) {
                list = obj;
                // Views may only be touched on the UI thread, so the fill is posted there from the
                // callback.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fillView();
                    }
                });
            }
        });
    }

    private void fillView(){
        // A new layout is inflated and bound on every pass, so the fields below point at this
        // pass's views.
        rootView = LayoutInflater.from(act).inflate(R.layout.stock_index_module,null);
        ButterKnife.bind(this, rootView);
        // Entries 0, 1 and 2 fill the sh, sz and cy rows in that order, so the list must hold at
        // least three items.
        tvNameSh.setText(list.get(0).getName());
        tvNameSz.setText(list.get(1).getName());
        tvNameCy.setText(list.get(2).getName());
        tvIndexSh.setText(list.get(0).getIndex());
        tvIndexSz.setText(list.get(1).getIndex());
        tvIndexCy.setText(list.get(2).getIndex());
        // Range text is the change, two spaces, then the percent, for example "-12.3  -0.52%".
        tvRangeSh.setText(list.get(0).getChange() + "  " + list.get(0).getChangePer());
        tvRangeSz.setText(list.get(1).getChange()+ "  " + list.get(1).getChangePer());
        tvRangeCy.setText(list.get(2).getChange()+ "  " + list.get(2).getChangePer());
        // A leading minus in the percent picks green and anything else picks red: "-0.52%" shows
        // green, while "0.31%" and "0.00%" show red.
        tvIndexSh.setTextColor(list.get(0).getChangePer().startsWith("-") ? act.getResources().getColor(R.color.colorStockIndexGreen) :act.getResources().getColor(R.color.colorStockIndexRed));
        tvIndexSz.setTextColor(list.get(1).getChangePer().startsWith("-") ? act.getResources().getColor(R.color.colorStockIndexGreen) :act.getResources().getColor(R.color.colorStockIndexRed));
        tvIndexCy.setTextColor(list.get(2).getChangePer().startsWith("-") ? act.getResources().getColor(R.color.colorStockIndexGreen) :act.getResources().getColor(R.color.colorStockIndexRed));
        tvRangeSh.setTextColor(list.get(0).getChangePer().startsWith("-") ? act.getResources().getColor(R.color.colorStockIndexGreen) :act.getResources().getColor(R.color.colorStockIndexRed));
        tvRangeSz.setTextColor(list.get(1).getChangePer().startsWith("-") ? act.getResources().getColor(R.color.colorStockIndexGreen) :act.getResources().getColor(R.color.colorStockIndexRed));
        tvRangeCy.setTextColor(list.get(2).getChangePer().startsWith("-") ? act.getResources().getColor(R.color.colorStockIndexGreen) :act.getResources().getColor(R.color.colorStockIndexRed));
        // Clearing first leaves only the newest layout in the container.
        vg.removeAllViews();
        vg.addView(rootView);
    }



}
