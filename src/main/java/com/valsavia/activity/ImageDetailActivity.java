/*
 * Shows a single drawable full screen; callers pass its resource id through start, and a missing
 * extra falls back to detail_ch_1.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ImageDetailActivity extends MyBaseAppCompatActivity {
    @BindView(R.id.iv)
    ImageView iv;



    /**
     * The id travels in the "imgID" int extra, the same key onCreate reads.
     */
    public static void start(Activity act,int imgID) {
        Intent it = new Intent(act,ImageDetailActivity.class);
        it.putExtra("imgID",imgID);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_banker_play_detail);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // getIntExtra returns detail_ch_1 when the "imgID" extra is absent.
        int imgID= getIntent().getIntExtra("imgID",R.drawable.detail_ch_1);
        iv.setImageResource(imgID);
    }
}
