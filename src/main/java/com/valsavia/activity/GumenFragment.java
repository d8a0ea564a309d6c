/*
 * Presents a static menu of twelve category entries and three member features. Tapping a category
 * turns the view's tag into an index into GumenBean's parallel arrays, builds a URL from it, and
 * opens StockListActivity with that URL and the category name. The three feature entries check
 * SucOrderDb.isVip. Members go straight to the web page or the expert screen, and others get a
 * preview screen or a prompt to open the membership product page.
 */
package com.valsavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.valsavia.activity.bean.GumenBean;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.VipDb;
import com.valsavia.gegegsfwg.web.Urls;

public class GumenFragment extends XMBFragment {

    @BindView(R.id.index_02)
    LinearLayout index02;
    @BindView(R.id.index_03)
    LinearLayout index03;
    @BindView(R.id.index_04)
    LinearLayout index04;
    @BindView(R.id.index_05)
    LinearLayout index05;
    @BindView(R.id.index_06)
    LinearLayout index06;
    @BindView(R.id.index_07)
    LinearLayout index07;
    @BindView(R.id.index_08)
    LinearLayout index08;
    @BindView(R.id.index_09)
    LinearLayout index09;
    @BindView(R.id.index_10)
    LinearLayout index10;
    @BindView(R.id.index_11)
    LinearLayout index11;
    @BindView(R.id.index_12)
    LinearLayout index12;
    @BindView(R.id.index_13)
    LinearLayout index13;
    @BindView(R.id.rg_info1)
    RelativeLayout rgInfo1;
    @BindView(R.id.rg_info2)
    RelativeLayout rgInfo2;
    @BindView(R.id.rg_info3)
    RelativeLayout rgInfo3;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gumen, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.index_02, R.id.index_03, R.id.index_04, R.id.index_05, R.id.index_06, R.id.index_07, R.id.index_08, R.id.index_09, R.id.index_10, R.id.index_11, R.id.index_12, R.id.index_13})
    public void onCourseClicked(View v) {
        // Each bound category view must carry a tag holding a decimal integer; a missing tag or
        // non-numeric text throws here, before the range check.
        String tag = v.getTag().toString();
        // Tags are one-based, so tag "3" selects index 2 of categoryMids and categoryNames.
        int index = Integer.parseInt(tag) - 1;

        // An out-of-range index falls back to 1, the second category, instead of failing; for
        // example, tag "0" gives -1 and opens category 1.
        if (index < 0 || index >= GumenBean.categoryMids.length) {
            index = 1;
        }

        // categoryMids[index] fills the placeholder in the menuUrl format string; categoryNames
        // must be at least as long as categoryMids, because the same index supplies the screen
        // title.
        String url = String.format(GumenBean.menuUrl, GumenBean.categoryMids[index]);
        Intent it = new Intent(getActivity(), StockListActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", GumenBean.categoryNames[index]);

        getActivity().startActivity(it);

    }

    @OnClick({R.id.rg_info1, R.id.rg_info2, R.id.rg_info3})
    public void onViPClicked(View v) {
        switch (v.getId()) {
            case R.id.rg_info1: //智能选股
                // Membership is checked at click time, so the branch follows what SucOrderDb
                // reports now, not what it reported when the fragment was created.
                if (SucOrderDb.isVip()) {
                    WebViewActivity.start(getActivity(), "智能选股", Urls.URL_SELECT_STOCK);
                } else {
                    // Non-members see a preview screen with a feature-specific image instead of
                    // the web page.
                    VipCourseActivity.start(getActivity(), "智能选股", "点击查看智能选股策略", R.drawable.unvip_select_stock);
                }
                break;
            case R.id.rg_info2: //智能诊股
                if (SucOrderDb.isVip()) {
                    WebViewActivity.start(getActivity(), "智能诊股", Urls.URL_CHECK_STOCK );
                } else {
                    VipCourseActivity.start(getActivity(), "智能诊股", "点击查看智能诊股策略", R.drawable.unvip_check_stock);
                }
                break;
            case R.id.rg_info3: // 专家诊股
                if (SucOrderDb.isVip()){
                    ActivityUtils.startActivity(ExpertCheckActivity.class);
                }else {
                    // The expert feature has no preview screen; non-members get a dialog whose
                    // positive button leads to the membership product page from
                    // VipDb.getVipBeanByV2.
                    new MaterialStyledDialog.Builder(getActivity())
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setTitle("专家诊股")
                            .setHeaderDrawable(R.drawable.dialog_banner)
                            .setDescription("专家诊股为增值服务，需要开通会员才可独享，是否前往开通？")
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

                break;
        }
    }


}
