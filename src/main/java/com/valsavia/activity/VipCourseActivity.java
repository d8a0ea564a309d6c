/*
 * Shows a single image with a text label, and sends any tap on the button or the page to the
 * product introduction screen.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.gegegsfwg.view.AutoHeightImageView;

public class VipCourseActivity extends MyBaseAppCompatActivity {

	@BindView(R.id.img_content)
	AutoHeightImageView imgContent;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.btn_go_pay)
    RelativeLayout btnGoPay;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Callers pass the screen title, the label text and a drawable id through the intent extras
     * read in onCreate.
     */
    public static void start(Activity act, String title, String btnText, int bgID){
		Intent intent = new Intent(act,VipCourseActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("btnText",btnText);
		intent.putExtra("bgID",bgID);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_vipcourse);
		ButterKnife.bind(this);
		setDisplayHomeAsUpEnabled(true);

		String title = getIntent().getStringExtra("title");
		String btnText = getIntent().getStringExtra("btnText");
		// Without a bgID extra, the default drawable is shown.
		int bgID = getIntent().getIntExtra("bgID",R.drawable.unvip_check_stock);
		setTitle(title);
        tv.setText(btnText);
        imgContent.setImageResource(bgID);
	}

	/**
	 * Both ids share one handler, so a tap anywhere on the root, not just the button, opens the
	 * product screen.
	 */
	@OnClick({R.id.btn_go_pay, R.id.rl_root})
	public void onViewClicked() {
		ProductIntroduceActivity.start(getActivity(), VipDb.getVipBeanByV2());
	}
}
