/*
 * Hosts the app's five bottom tabs, with one fragment per tab placed in a shared container. Each
 * fragment is created the first time its tab is selected, then hidden and shown on later switches
 * instead of being recreated; curFrag tracks the visible one. Selecting tab 0 at the end of
 * onCreate fires the tab listener, which makes the first changeFrag call. Position 4 requires a
 * logged-in user and falls back to tab 0 otherwise. A separate click handler opens one of two VIP
 * screens depending on stored VIP status.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.valsavia.gegegsfwg.bizggwg.CheckLogin;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.web.Urls;

public class MainActivity extends MyBaseAppCompatActivity {

    private BottomNavigationBar bottomNavigationBar;
    private ShapeBadgeItem badge;
    /**
     * Each stays null until its tab is first selected; positions map as 0 frag_index, 1
     * frag_achievements, 2 frag_vip, 3 frag_news, 4 frag_mine.
     */
    private Fragment frag_achievements, frag_index, frag_mine, frag_vip, frag_news;
    private Fragment curFrag;

    @BindView(R.id.progress)
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation: these fields start null again, so fragments the system restored
        // would otherwise sit beneath the new instances that changeFrag adds to the container.
        if (savedInstanceState != null) {
            removeRestoredFragments();
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);

        buildBadge();

        // The order of addItem calls fixes the positions 0 to 4 that changeFrag's switch relies
        // on.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.tab_index, "首页"))
                .addItem(new BottomNavigationItem(R.drawable.tab_stock, "战果"))
                .addItem(new BottomNavigationItem(R.drawable.tab_push, "消息"))
                .addItem(new BottomNavigationItem(R.drawable.tab_news, "课堂"))
                .addItem(new BottomNavigationItem(R.drawable.tab_about, "我的"))
                .initialise();

        // Only selection calls changeFrag; reselecting the current tab does nothing, so the
        // visible fragment is not touched.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                changeFrag(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // This goes through the tab listener, so changeFrag(0) creates and adds IndexFragment as
        // the first visible fragment.
        selectTab(0);
    }

    public void selectTab(int index) {
        bottomNavigationBar.selectTab(index);
    }

    /**
     * Builds an 8x8 dp oval badge that hides when its tab is selected.
     */
    private void buildBadge() {

        badge = new ShapeBadgeItem()
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setSizeInDp(this, 8, 8)
                .setHideOnSelect(true);
    }

    /**
     * Hides the current fragment, then adds or shows the chosen one in a single transaction; for
     * example, the first switch from 0 to 1 hides IndexFragment and adds a web view fragment for
     * URL_ZHAN_JI.
     */
    private void changeFrag(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != curFrag) {
            transaction.hide(curFrag);
        }
        switch (index) {
            case 0:
                if (null == frag_index) {
                    frag_index = new IndexFragment();
                    transaction.add(R.id.frag_container, frag_index);
                } else {
                    transaction.show(frag_index);
                }
                curFrag = frag_index;
                break;
            case 1:
                if (null == frag_achievements) {
                    frag_achievements = WebviewFragment.newinstance(Urls.URL_ZHAN_JI);
                    transaction.add(R.id.frag_container, frag_achievements);
                } else {
                    transaction.show(frag_achievements);
                }
                curFrag = frag_achievements;
                break;
            case 2:
                if (null == frag_vip) {
                    frag_vip = new CourseFragment();
                    transaction.add(R.id.frag_container, frag_vip);
                } else {
                    transaction.show(frag_vip);
                }
                curFrag = frag_vip;
                break;
            case 3:
                if (null == frag_news) {
                    frag_news = new GumenFragment();
                    transaction.add(R.id.frag_container, frag_news);
                } else {
                    transaction.show(frag_news);
                }
                curFrag = frag_news;
                break;
            case 4:
                // the "mine" tab needs a logged-in user; otherwise fall back to the first tab
                boolean islogin = CheckLogin.isLoginAndIfNotGoToLogin();
                // Returning before commit discards the queued hide, so the current fragment stays
                // visible, and selectTab(0) does the switch through a fresh changeFrag(0).
                if (!islogin) {
                    selectTab(0);
                    return;
                }
                if (null == frag_mine) {
                    frag_mine = new MineFragment();
                    transaction.add(R.id.frag_container, frag_mine);
                } else {
                    transaction.show(frag_mine);
                }
                curFrag = frag_mine;
                break;
            default:
                break;
        }
        // Allowing state loss lets a tab switch commit even after state has been saved; such a
        // switch may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(2131230816)
    public void onViewClicked(){
        // VIP members open VipActivity directly; others get the VIP teaser screen instead.
        if (SucOrderDb.isVip()) {
            ActivityUtils.startActivity(VipActivity.class);
        } else {
            // Non-VIP users get the VIP teaser screen, with its title, subtitle and image passed
            // in here.
            VipCourseActivity.start(getActivity(), "VIP会员内部消息", "点击查看内部操作策略", R.drawable.unvip);
        }
    }

}
