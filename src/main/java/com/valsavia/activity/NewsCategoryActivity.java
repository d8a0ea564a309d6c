/*
 * Shows news in four bottom-bar tabs, each backed by its own list fragment. onCreate starts a
 * worker thread that fills newsList through NewsJsoup. onNewsLoadEnd then moves to the main thread
 * to add the tabs, attach the listener and select tab 0. Each selection runs changeFrag, which
 * builds a tab's fragment once from its sub-list of newsList and afterwards only hides and shows
 * fragments. NewsTabFragment gets its list through its arguments and lists titles whose rows open
 * NewsDetailActivity.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.valsavia.activity.bean.NewsBean;
import com.valsavia.activity.bean.NewsList;
import com.valsavia.gegegsfwg.web.NewsJsoup;

import java.util.ArrayList;

public class NewsCategoryActivity extends MyBaseAppCompatActivity {

    private BottomNavigationBar bottomNavigationBar;
    /**
     * Written on the worker thread and read in changeFrag on the main thread. changeFrag runs only
     * from the listener installed after the load ends, so the list is in place by then.
     */
    private NewsList newsList;
    private Fragment curFrag;
    private Fragment dpzsFrag;
    private Fragment gpywFrag;
    private Fragment hyxwFrag;
    private Fragment gsxwFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the activity is recreated from saved state. The four fragment fields
        // start null on each new instance, so changeFrag adds fresh fragments either way.
        if (savedInstanceState != null) {
            removeRestoredFragments();
        }
        setContentView(R.layout.fragment_news);
        setDisplayHomeAsUpEnabled(true);
        new Thread(){
            @Override
            public void run() {
                newsList = new NewsJsoup().parseNewsList();
                onNewsLoadEnd();

            }
        }.start();
        // Set after the worker starts, but the Runnable posted from onNewsLoadEnd cannot run on
        // the main thread until onCreate returns, so the field is ready when the bar is built.
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
    }

    private void onNewsLoadEnd() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The four items are added in the order of changeFrag's cases 0 to 3, and
                // initialise comes after all of them.
                bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_email, "大盘综述")).addItem(new BottomNavigationItem(R.drawable.ic_email, "股票要闻")).addItem(new BottomNavigationItem(R.drawable.ic_email, "行业新闻")).addItem(new BottomNavigationItem(R.drawable.ic_email, "公司新闻")).initialise();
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
                // Selecting tab 0 goes through the listener above and shows the first fragment via
                // changeFrag.
                bottomNavigationBar.selectTab(0);
            }
        });

    }

    /**
     * Hides the current fragment, then adds the chosen one on first use or shows it again, all in
     * one transaction. Example: selecting 0, 1, 0 first adds dpzsFrag, then hides it and adds
     * gpywFrag, then hides gpywFrag and shows dpzsFrag.
     */
    private void changeFrag(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (curFrag != null) {
            transaction.hide(curFrag);
        }
        switch (position) {
            case 0:
                if (dpzsFrag == null) {
                   dpzsFrag = NewsTabFragment.newInstance(newsList.getDpzsList());
                    transaction.add(R.id.frag_container2, dpzsFrag);
                } else {
                    transaction.show(dpzsFrag);
                }
                curFrag = dpzsFrag;
                break;
            case 1:
                if (gpywFrag == null) {
                    gpywFrag = NewsTabFragment.newInstance(newsList.getGpywList());
                    transaction.add(R.id.frag_container2, gpywFrag);
                } else {
                    transaction.show(gpywFrag);
                }
                curFrag = gpywFrag;
                break;
            case 2:
                if (hyxwFrag == null) {
                    hyxwFrag = NewsTabFragment.newInstance(newsList.getHyxwList());
                    transaction.add(R.id.frag_container2, hyxwFrag);
                } else {
                    transaction.show(hyxwFrag);
                }
                curFrag = hyxwFrag;
                break;
            case 3:
                if (gsxwFrag == null) {
                    gsxwFrag = NewsTabFragment.newInstance(newsList.getGsxwList());
                    transaction.add(R.id.frag_container2, gsxwFrag);
                } else {
                    transaction.show(gsxwFrag);
                }

                curFrag = gsxwFrag;
                break;
        }
        // Unlike commit, this does not throw once the activity state has been saved; such a change
        // may simply be lost.
        transaction.commitAllowingStateLoss();
    }

    public static class NewsTabFragment extends Fragment {

        private ListView lv;
        /**
         * Shared by every getView call and reassigned on each one, so it holds only the row being
         * bound.
         */
        private ViewHold viewHold;
        private ArrayList<NewsBean> news;

        public static NewsTabFragment newInstance(ArrayList<NewsBean> news) {
            NewsTabFragment frag = new NewsTabFragment();
            Bundle b = new Bundle();
            // Stored as Serializable under "news", the key onCreateView reads back.
            b.putSerializable("news", news);

            frag.setArguments(b);
            return frag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A missing argument leaves news null, which getCount turns into zero rows.
            news = (ArrayList<NewsBean>) getArguments().getSerializable("news");
            View rootView = inflater.inflate(R.layout.fragment_news_tab, container, false);
            lv = (ListView) rootView.findViewById(R.id.lv);
            lv.setAdapter(new NewsAdapter());
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    NewsDetailActivity.start(getActivity(), news.get(i));
                }
            });
            return rootView;
        }

        class NewsAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return news == null ? 0 : news.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Rows are recycled: only a fresh row is inflated and gets a ViewHold tag caching
                // its TextView, while a reused row supplies its cached holder.
                if (view == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_item, null);
                    viewHold = new ViewHold();
                    viewHold.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    view.setTag(viewHold);
                } else {
                    viewHold = (ViewHold) view.getTag();
                }

                viewHold.tv_title.setText(news.get(i).getTitle());

                return view;
            }
        }

        static class ViewHold{
            TextView tv_title;
        }
    }
}
