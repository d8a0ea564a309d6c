/*
 * Shows a menu of nine image tiles in three groups of three. Each tile opens ImageDetailActivity
 * with its own detail drawable. ButterKnife binds the tile views and routes each tile's click to
 * the matching handler below. Adding a tile therefore needs a layout id, a bound field and an
 * @OnClick method together.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class HowBankerPlayMenuActivity extends MyBaseAppCompatActivity {

    @BindView(R.id.xc_1)
    ImageView xc1;
    @BindView(R.id.xc_2)
    ImageView xc2;
    @BindView(R.id.xc_3)
    ImageView xc3;
    @BindView(R.id.xp_1)
    ImageView xp1;
    @BindView(R.id.xp_2)
    ImageView xp2;
    @BindView(R.id.xp_3)
    ImageView xp3;
    @BindView(R.id.ch_1)
    ImageView ch1;
    @BindView(R.id.ch_2)
    ImageView ch2;
    @BindView(R.id.ch_3)
    ImageView ch3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_banker_play_menu);
        // Binding must come after setContentView. The binder looks the views up in the window and
        // fails on any required id it cannot find.
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The handlers differ only in the drawable they pass. A tile is paired with its handler purely
     * by the id in the annotation.
     */
    @OnClick(R.id.xc_1)
    public void onXc1Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_xc_1);
    }

    @OnClick(R.id.xc_2)
    public void onXc2Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_xc_2);
    }

    @OnClick(R.id.xc_3)
    public void onXc3Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_xc_3);
    }

    @OnClick(R.id.xp_1)
    public void onXp1Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_xp_1);
    }

    @OnClick(R.id.xp_2)
    public void onXp2Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_xp_2);
    }

    @OnClick(R.id.xp_3)
    public void onXp3Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_xp_3);
    }

    @OnClick(R.id.ch_1)
    public void onCh1Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_ch_1);
    }

    @OnClick(R.id.ch_2)
    public void onCh2Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_ch_2);
    }

    @OnClick(R.id.ch_3)
    public void onCh3Clicked() {
        ImageDetailActivity.start(this, R.drawable.detail_ch_3);
    }
}
