/*
 * Gives subclass activities three helpers: a main-thread message loop, view and layout lookup by
 * resource name, and image loading. The Handler is built when the activity is created on the main
 * thread, so it is bound to the main looper. postMessage, sendEmptyMessage and runDelayed all
 * queue work on that looper, and subclasses receive each message in onMessage. Images are loaded
 * by one of two paths chosen from the URL ending. GIFs are fetched on a TaskScheduler thread and
 * decoded on the UI thread. Other images go through ImageLoader callbacks.
 */
package com.priravan.sdk.ad.activity;

import android.app.Activity;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.priravan.sdk.ad.util.LogUtil;
import com.priravan.sdk.ad.task.ImageLoader;
import com.priravan.sdk.ad.task.TaskScheduler;
import com.priravan.sdk.ad.widget.GifImageView;

public class BaseActivity extends Activity {
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onMessage(msg);
		}
	};

	public void postMessage(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	public void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * Does nothing here, so messages are dropped unless a subclass overrides this.
	 */
	protected void onMessage(Message msg) {

	};

	public void runDelayed(Runnable r, long delay) {
		handler.postDelayed(r, delay);
	}

	public int getLayoutId(String name) {
		return getResourceId("layout", name);
	}

	public View findViewByIdName(View parent, String name) {

		return parent.findViewById(getResourceId("id", name));

	}

	/**
	 * Resolves names against the app's own package at runtime. getIdentifier returns 0 when no
	 * resource matches, so a misspelled name gives an invalid id rather than an exception here.
	 */
	protected int getResourceId(String type, String name) {

		return getResources().getIdentifier(name, type, getPackageName());

	}

	/**
	 * Only three spellings match: "a.gif", "a.Gif" and "a.GIF" give true, while "a.gIf" and
	 * "a.gif?v=1" give false. A null url throws.
	 */
	public boolean isGifUrl(String url) {
		boolean gif = false;
		if (url.endsWith(".Gif") || url.endsWith(".gif")
				|| url.endsWith(".GIF")) {
			LogUtil.e("----is gif----------true");
			gif = true;
		} else
			LogUtil.e("----is gif----------false");
		return gif;
	}

	/**
	 * The bytes are fetched off the main thread and then decoded and set on the UI thread. If
	 * Movie cannot decode them, the same URL falls back to loadImage as a static image. A fetch
	 * exception is only logged, so the view stays empty.
	 */
	public void loadGifImage(final String url, final GifImageView gifView) {

		if (isGifUrl(url)) {
		
			TaskScheduler.execute(new Runnable() {
				@Override
				public void run() {
					try {
						final byte[] bytes = ImageLoader.getInstance(BaseActivity.this)
								.getBytes(url);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Movie movie = Movie.decodeByteArray(bytes, 0,
										bytes.length);
								if (movie != null) {
									LogUtil.e("----movie----= null" + null);
									gifView.setGifBytes(bytes);
								} else {
									LogUtil.e("----movie----= null");
									loadImage(url, gifView);
								}
							}
						});
					} catch (Exception e) {
						LogUtil.e("-"+ e);
					}
				}
			});

		} else
		loadImage(url, gifView);
			
	};

	public void loadImage(String url, final ImageView imageView) {

		// onCached sets the drawable directly, while onLoaded is posted with runOnUiThread before
		// touching the view, since views may only be changed on the UI thread.
		ImageLoader.getInstance(BaseActivity.this).loadDrawable(url, new ImageLoader.ImageLoadListener() {

			@Override
			public void onCached(Drawable drawable, String url) {
				imageView.setImageDrawable(drawable);
			}

			@Override
			public void onLoaded(final Drawable drawable, String url) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						imageView.setImageDrawable(drawable);
					}

				});

			}
		});

	}
}
