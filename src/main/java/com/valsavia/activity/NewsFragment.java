/*
 * Shows news in four tabs picked from a bottom navigation bar. A background thread parses the full
 * news list, then the UI thread builds the bar and selects tab 0. Each selection goes to
 * changeFrag, which builds that tab's NewsTabFragment from the matching part of newsList on first
 * use. After that it only hides and shows fragments, tracking the visible one in curFrag.
 * NewsTabFragment lists titles and opens a detail screen on tap.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class NewsFragment extends XMBFragment{

	private NewsList newsList;
	private BottomNavigationBar bottomNavigationBar;

	private Fragment curFrag;//当前用于展示的碎片
	private Fragment dpzsFrag;
	private Fragment gpywFrag;
	private Fragment hyxwFrag;
	private Fragment gsxwFrag;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_news,container,false);
		// Parsing runs off the main thread. newsList is set before onNewsLoadEnd, so every tab
		// fragment built later reads the loaded list.
		new Thread(){
			public void run() {
				newsList = new NewsJsoup().parseNewsList();
				onNewsLoadEnd();
			};
		}.start();
		// Assigning the bar after start() is still in time, because the bar is used on the UI
		// thread, which is busy in this method until it returns.
		bottomNavigationBar = (BottomNavigationBar) rootView.findViewById(R.id.bottom_navigation_bar);
		return rootView;
	}

	private void onNewsLoadEnd(){
		// XMBFragment's runOnUiThread drops the runnable once the view is gone, so leaving before
		// loading ends skips the bar setup.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				bottomNavigationBar
				.addItem(new BottomNavigationItem(R.drawable.ic_email,"大盘综述"))
				.addItem(new BottomNavigationItem(R.drawable.ic_email,"股票要闻"))
				.addItem(new BottomNavigationItem(R.drawable.ic_email,"行业新闻"))
				.addItem(new BottomNavigationItem(R.drawable.ic_email,"公司新闻"))
				.initialise();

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
				// Selecting tab 0 goes through the listener set above, which creates and shows the
				// first tab's fragment.
				bottomNavigationBar.selectTab(0);
			}
		});
	}

	private void changeFrag(int position) {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding instead of removing keeps each tab's fragment alive. For example, tab 0, then 2,
		// then 0 adds the first fragment, hides it and adds the third, then hides the third and
		// shows the first again.
		if(curFrag!=null){
			ft.hide(curFrag);
		}
		switch (position) {
		case 0:
			if(dpzsFrag==null){
				dpzsFrag = NewsTabFragment.newInstance(newsList.getDpzsList());
				ft.add(R.id.frag_container2, dpzsFrag);
			}else{
				ft.show(dpzsFrag);
			}
			curFrag = dpzsFrag;
			break;
		case 1:
			if(gpywFrag==null){
				gpywFrag = NewsTabFragment.newInstance(newsList.getGpywList());
				ft.add(R.id.frag_container2, gpywFrag);
			}else{
				ft.show(gpywFrag);
			}
			curFrag = gpywFrag;
			break;
		case 2:
			if(hyxwFrag==null){
				hyxwFrag = NewsTabFragment.newInstance(newsList.getHyxwList());
				ft.add(R.id.frag_container2, hyxwFrag);
			}else{
				ft.show(hyxwFrag);
			}
			curFrag = hyxwFrag;
			break;
		case 3:
			if(gsxwFrag==null){
				gsxwFrag = NewsTabFragment.newInstance(newsList.getGsxwList());
				ft.add(R.id.frag_container2, gsxwFrag);
			}else{
				ft.show(gsxwFrag);
			}
			curFrag = gsxwFrag;
			break;
		}
		// commitAllowingStateLoss does not throw once the activity state is saved, but such a
		// change may be lost on restore.
		ft.commitAllowingStateLoss();
	}


	public static class NewsTabFragment extends Fragment{

		private ViewHold viewHold ;
		private ListView lv;
		private ArrayList<NewsBean> news;

		public static NewsTabFragment newInstance(ArrayList<NewsBean> news){
			NewsTabFragment frag = new NewsTabFragment();
			Bundle bundle = new Bundle();
			// The list travels in the arguments bundle, which the framework keeps when re-creating
			// the fragment. onCreateView reads it back under the same key.
			bundle.putSerializable("news", news);
			frag.setArguments(bundle);
			return frag;
		}

		@Nullable
		@Override
		public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
			news = (ArrayList<NewsBean>) getArguments().getSerializable("news");
			View rootView = inflater.inflate(R.layout.fragment_news_tab, container,false);
			lv = (ListView)rootView.findViewById(R.id.lv);
			lv.setAdapter(new NewsAdapter());
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NewsDetailActivity.start(getActivity(), news.get(position)); 
				}
			});
			return rootView;
		}

		class NewsAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				return news == null?0:news.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				// A recycled row carries its holder in its tag, so only new rows inflate the
				// layout and look up the title view.
				if (convertView == null) {
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.news_list_item, null);
					viewHold = new ViewHold();
					viewHold.tv_title = (TextView) view.findViewById(R.id.tv_title);
					view.setTag(viewHold);
				} else {
					view = convertView;
					viewHold = (ViewHold) convertView.getTag();
				}
				viewHold.tv_title.setText(news.get(position).getTitle());
				return view;
			}

		}

		static class ViewHold {
			TextView tv_title;
		}
	}
}
