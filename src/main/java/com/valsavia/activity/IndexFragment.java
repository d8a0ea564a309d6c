/*
 * Shows a web page loaded from Urls.URL_APP_INDEX together with eight shortcut tiles and a
 * container filled by StockIndexViewBuilder. onCreateView inflates the layout, binds the views,
 * creates the builder, configures the web view and starts the load; onDestroyView tears down the
 * builder and the bindings. Links inside the page that are not the index URL open in
 * WebViewActivity, and a failed main page is covered by an error overlay with a retry button. The
 * tiles switch MainActivity tabs, open other screens, or gate member content behind
 * SucOrderDb.isVip().
 */
package com.valsavia.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valsavia.activity.bean.HeadlinesBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.gegegsfwg.view.StockIndexViewBuilder;
import com.valsavia.gegegsfwg.web.Urls;

import java.util.ArrayList;

public class IndexFragment extends XMBFragment implements BaseSliderView.OnSliderClickListener {

    /**
     * Bound fields hold views only between the bind in onCreateView and the unbind in
     * onDestroyView; outside that window they are null.
     */
    @BindView(R.id.iv_normal_1) ImageView ivNormal1;
    @BindView(R.id.tv_normal_1) TextView tvNormal1;
    @BindView(R.id.index_1) LinearLayout index1;
    @BindView(R.id.iv_normal_2) ImageView ivNormal2;
    @BindView(R.id.tv_normal_2) TextView tvNormal2;
    @BindView(R.id.index_2) LinearLayout index2;
    @BindView(R.id.iv_normal_3) ImageView ivNormal3;
    @BindView(R.id.tv_normal_3) TextView tvNormal3;
    @BindView(R.id.index_3) LinearLayout index3;
    @BindView(R.id.iv_normal_4) ImageView ivNormal4;
    @BindView(R.id.tv_normal_4) TextView tvNormal4;
    @BindView(R.id.index_4) LinearLayout index4;
    @BindView(R.id.iv_normal_5) ImageView ivNormal5;
    @BindView(R.id.tv_normal_5) TextView tvNormal5;
    @BindView(R.id.index_5) LinearLayout index5;
    @BindView(R.id.iv_normal_6) ImageView ivNormal6;
    @BindView(R.id.tv_normal_6) TextView tvNormal6;
    @BindView(R.id.index_6) LinearLayout index6;
    @BindView(R.id.iv_normal_7) ImageView ivNormal7;
    @BindView(R.id.tv_normal_7) TextView tvNormal7;
    @BindView(R.id.index_7) LinearLayout index7;
    @BindView(R.id.iv_normal_8) ImageView ivNormal8;
    @BindView(R.id.tv_normal_8) TextView tvNormal8;
    @BindView(R.id.index_8) LinearLayout index8;
    @BindView(R.id.stock_index_container)
    LinearLayout stockIndexContainer;
    @BindView(R.id.top_line_1)
    LinearLayout topLine1;
    @BindView(R.id.top_line_2)
    LinearLayout topLine2;
    @BindView(R.id.wv)
    WebView wv;
	private ArrayList<VipBean> vipBeans;
	private ArrayList<HeadlinesBean> headlinesBeans;
	private StockIndexViewBuilder stockIndexViewBuilder;
	private View rootView;
	LayoutInflater inflater;
	Unbinder unbinder;
	/**
	 * The layout is inflated without attaching it to container, because the fragment manager adds
	 * the returned view itself. Binding must come before the builder and web view setup, since
	 * both read fields that ButterKnife fills.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_index, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		stockIndexViewBuilder = new StockIndexViewBuilder(getActivity(), stockIndexContainer);

		//加载首页
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			// With NEVER_ALLOW, a secure page may not load insecure http subresources; the call is
			// guarded so it runs only on versions above KitKat.
			wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		//用于控制wv是否加载网络上的图片,默认为false表示加载
		wv.getSettings().setBlockNetworkImage(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("UTF-8");
		// Makes the page honour its viewport meta tag, so it lays out at the width it declares.
		wv.getSettings().setUseWideViewPort(true);
		wv.setWebViewClient(new WebViewClient(){
			// Returning true keeps this web view on the index page and hands every other URL to a
			// new WebViewActivity titled with the app name; returning false lets the index URL
			// itself load here. The comparison is exact string equality, so the index URL with a
			// different query or a trailing slash counts as another page.
			public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
					if(!url.equals(Urls.URL_APP_INDEX)) {
						WebViewActivity.start(getActivity(),getString(R.string.app_name),url);
						return true;
					}else
						return false;
			}

			@Override
			public void onReceivedError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only a failed main page is covered by the error view; a failed image or script
				// leaves the page as it is, and so does an error after the view is gone.
				if (wv != null && request.isForMainFrame()) {
					showErrorPage();
				}
			}
		});
		wv.loadUrl(Urls.URL_APP_INDEX);
		return rootView;
	}

	/**
	 * Keeps child 0 of the web view's parent and removes every child from index 1 on, then adds
	 * the error view at index 1. This works only if wv is its parent's first child, and repeated
	 * errors never stack more than one overlay.
	 */
	private void showErrorPage() {
		View errView = View.inflate( getActivity(), R.layout.webview_error, null);
		RelativeLayout btnRetry = (RelativeLayout) errView.findViewById(R.id.online_error_btn_retry);
		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reload starts before the overlay is removed; if it fails again,
				// onReceivedError adds a new overlay.
				wv.reload();
				hideErrorPage();
			}
		});

		errView.setOnClickListener(null);//点击错误页面，拦截页面向下传递
		ViewGroup mFrameLayout = (ViewGroup) wv.getParent();
		while(mFrameLayout.getChildCount() > 1)
			mFrameLayout.removeViewAt(1);

		ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mFrameLayout.addView(errView, 1,mLayoutParams);
	}

	/**
	 * Removes every child of the web view's parent after the first, the same region showErrorPage
	 * fills; on a parent holding only the web view it does nothing.
	 */
	protected void hideErrorPage() {
		ViewGroup mFrameLayout = (ViewGroup) wv.getParent();
		while(mFrameLayout.getChildCount() > 1){
			mFrameLayout.removeViewAt(1);
		}
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// Reads the slide's "extra" string and parses it as an integer. A missing bundle, a
		// missing entry or non-numeric text ends in the catch, which only prints the stack trace.
		try {
			Bundle bundle = slider.getBundle();
			String extra = bundle.getString("extra");
			int mode = Integer.parseInt(extra);
			switch (mode){
				default:
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The stock index builder goes with the view it was created with; a new view builds its own.
		stockIndexViewBuilder.onDestroy();
		// Unbinding nulls the bound fields, wv included, which is why the error callback checks wv
		// before using it.
		unbinder.unbind();
	}

	/**
	 * Casts the host to MainActivity, so this fragment must be hosted there or the click throws
	 * ClassCastException; tab 1 is selected by index.
	 */
	@OnClick(R.id.index_1)
	public void onIndex1Clicked() {
		((MainActivity)getActivity()).selectTab(1);
	}

	@OnClick(R.id.index_2)
	public void onIndex2Clicked() {

		VipCourseActivity.start(getActivity(),"智能选股","点击查看智能选股策略",R.drawable.unvip_select_stock);
	}

	@OnClick(R.id.index_3)
	public void onIndex3Clicked() {
		ActivityUtils.startActivity(NewsCategoryActivity.class);
	}

	@OnClick(R.id.index_4)
	public void onIndex4Clicked() {
		WebViewActivity.start(getActivity(),"专家直播",Urls.URL_ZHI_BO);
	}

	@OnClick(R.id.index_5)
	public void onIndex5Clicked() {
		WebViewActivity.start(getActivity(),"收益排行",Urls.URL_SHOU_YI_PAI_HANG);
	}

	@OnClick(R.id.index_6)
	public void onIndex6Clicked() {
		ActivityUtils.startActivity(HowBankerPlayMenuActivity.class);
	}

	@OnClick(R.id.index_7)
	public void onIndex7Clicked() {
		// Members go straight to the internal material page. Others get a dialog whose positive
		// button opens ProductIntroduceActivity with the bean from VipDb.getVipBeanByV2(); the
		// negative button has no callback of its own.
		if(SucOrderDb.isVip()){
			WebViewActivity.start(getActivity(),"至尊会员内部资料",Urls.URL_GUMEN_CORE);
		}else{
			new MaterialStyledDialog.Builder(getActivity())
					.setStyle(Style.HEADER_WITH_TITLE)
					.setTitle("至尊资料")
					.setHeaderDrawable(R.drawable.dialog_banner)
					.setDescription("至尊会员内部资料为增值服务，需要开通会员才可独享，是否前往开通？")
					.setPositiveText("开通会员")
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							ProductIntroduceActivity.start(getActivity(), VipDb.getVipBeanByV2());
						}
					})
					.setNegativeText("下次再说")
					.show();
		}
	}

	/**
	 * Has the same MainActivity requirement as onIndex1Clicked and selects tab 3.
	 */
	@OnClick(R.id.index_8)
	public void onIndex8Clicked() {
		((MainActivity)getActivity()).selectTab(3);
	}
}
