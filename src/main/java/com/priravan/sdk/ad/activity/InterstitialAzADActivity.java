/*
 * Shows a full-screen interstitial ad. The ad id and image URL come from intent extras, and the
 * image fills the "ll_main" container through a GifImageView added in code. A tap on the ad image
 * reports a click to AdReporter, and a tap on the root view reports a close; both then finish the
 * activity. The back key is swallowed, so only a tap or returning to the screen dismisses it.
 */
package com.priravan.sdk.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priravan.sdk.ad.control.AdReporter;
import com.priravan.sdk.ad.util.LogUtil;
import com.priravan.sdk.ad.widget.GifImageView;

public class InterstitialAzADActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout mainLayout;
	private String adId, iconUrl;
	private GifImageView adImage;
	private ImageView closeButton;
	/**
	 * False until the first onResume; used to detect that the activity has come back to the
	 * foreground.
	 */
	private boolean resumed;
	private View rootView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		resumed = false;

		Intent intent = getIntent();

		// With no intent there are no extras to show, so the activity closes before inflating
		// anything.
		if (intent == null) {
			finish();
			return;
		}

		adId = intent.getStringExtra("INTER_AD_ADID");

		iconUrl = intent.getStringExtra("INTER_AD_ICONURL");

		rootView = View.inflate(this, getLayoutId("azad_interstitial_ly"), null);
		
		setContentView(rootView);
		
		
        // Created in code rather than found in the layout, then added with MATCH_PARENT in both
        // directions so the ad covers the whole container.
        adImage = new GifImageView(this);

		mainLayout = (LinearLayout) findViewByIdName(rootView,
				"ll_main");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mainLayout.addView(adImage, params);

		closeButton = (ImageView) findViewByIdName(rootView,
				"azad_ic_in_ad_banner_close");

		adImage.setOnClickListener(this);
		rootView.setOnClickListener(this);
		
		
		
		loadGifImage(iconUrl, adImage);
	}

	@Override
	protected void onResume() {
		LogUtil.e("-------------" + resumed);
		super.onResume();

		// The first resume after onCreate only sets the flag. Any later resume, for example after
		// the user leaves for another app and comes back, finishes the ad.
		if (resumed) {
			finish();
		}
		resumed = true;
	}

	@Override
	public void onClick(View v) {

		// The root view counts as a close and the ad image as a click. Each path reports once and
		// then finishes.
		if (v.getId() == closeButton.getId() || v == rootView) {
			AdReporter.getInstance().report(adId, AdReporter.TYPE_CLOSE);
			finish();
		} else if (v.getId() == adImage.getId()) {
			AdReporter.getInstance().report(adId, AdReporter.TYPE_CLICK);
			finish();
		}
	}

	/**
	 * Left empty so the back key does not dismiss the ad.
	 */
	@Override
	public void onBackPressed() {

	}

}
