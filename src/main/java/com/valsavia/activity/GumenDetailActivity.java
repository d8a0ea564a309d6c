/*
 * A detail screen fed by one serializable item passed in the intent under the key "data". start()
 * puts the item there; onCreate() reads it back and fills the window title and two text views.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valsavia.activity.bean.GumenBean;

/**
 * Shows one item of a StockListActivity list: its title and content.
 */
public class GumenDetailActivity extends MyBaseAppCompatActivity {

    public static void start(Activity act, GumenBean.Data data) {
        Intent intent = new Intent(act, GumenDetailActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("data", data);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gumen_detail);
        setDisplayHomeAsUpEnabled(true);

        // Requires the extra set by start(); without it, data is null.
        GumenBean.Data data = (GumenBean.Data) getIntent().getSerializableExtra("data");
        setTitle(data.getTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(data.getContent());
    }
}
