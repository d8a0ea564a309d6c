package com.priravan.sdk.ad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.priravan.sdk.ad.control.ApkInstaller;
import com.priravan.sdk.ad.util.LogUtil;

public class WebActivity extends BaseActivity {

	private WebView webView;

	private ProgressBar progressBar;

	private LinearLayout bottomLayout;

	/**
	 * Set true in onPageStarted and false in onReceivedError.
	 */
	public boolean pageLoading;

	/**
	 * Holds the callback passed to openFileChooser so that a subclass can deliver the chosen file
	 * from onFileChooserRequest.
	 */
	ValueCallback<Uri> uploadMessage;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		url = getIntent().getStringExtra("LOAD_URL");

		View rootView = View.inflate(this, getLayoutId("azsdk_webview_ly"),
				null);

		setContentView(rootView);

		webView = (WebView) findViewByIdName(rootView, "azad_webView");

		// The bridge is exposed to page scripts only when a subclass returns an object. The
		// clients are attached before loadInitialUrl so that the first load already goes through
		// them.
		if (getJsInterface() != null) {
			webView.addJavascriptInterface(getJsInterface(), "anzhiSDk");
		}
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		webView.setDownloadListener(new ApkDownloadListener());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		progressBar = (ProgressBar) findViewByIdName(rootView,
				"azad_progressBar_top");
		bottomLayout = (LinearLayout) findViewByIdName(rootView, "azad_ll_bottom");

		configureSettings(webView.getSettings());

		loadInitialUrl();

	}

	@SuppressLint("JavascriptInterface")
	protected void loadInitialUrl() {
		LogUtil.d("webview load url: " + url);
		// Cleared before each initial load so that a stale code from an earlier failure is not
		// read as current.
		errorCode = 0;
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void configureSettings(WebSettings mWebSettings) {
		mWebSettings.setJavaScriptEnabled(true);
		// With LOAD_NO_CACHE, every page is fetched from the network.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setDefaultTextEncodingName("UTF-8");
		mWebSettings.setDomStorageEnabled(true);
	}

	/**
	 * Last code reported by onReceivedError; 0 means no error since the last loadInitialUrl.
	 */
	protected int errorCode = 0;

	protected WebChromeClient chromeClient = new WebChromeClient() {

		// These three overloads are not overrides of public WebChromeClient methods. All of them
		// funnel into this two-argument form, which stores the callback and posts message 2.
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {

			uploadMessage = uploadMsg;
			sendEmptyMessage(2);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			this.openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			this.openFileChooser(uploadMsg, acceptType);
		}

		boolean firstProgress = true;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is only advanced while it is still showing.
			if (newProgress < 100
					&& progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setProgress(newProgress);
			}

			// From 70% onward, every callback schedules a hide 100 ms later. A page reporting 70,
			// 85 and 100 therefore queues three hide runnables. The first one to run hides the bar
			// and clears firstProgress.
			if (newProgress >= 70) {

				runDelayed(new Runnable() {

					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						if (firstProgress) {
							firstProgress = false;
						}
					}
				}, 100);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			// The subclass hook returns true to take over the dialog; on false, the default
			// WebChromeClient behavior runs.
			if (handleJsConfirm(view, url, message, result)) {
				return true;
			}
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			if (handleJsAlert(view, url, message, result)) {
				return true;
			}
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			if (handleJsPrompt(view, url, message, defaultValue, result)) {
				return true;
			}
			// 交给基类处理
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	};

	public String getUrlSuffix(String url) {
		return null;
	}

	protected WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pageLoading = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.e("onPageFinished url  " + url);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			LogUtil.e("onReceivedError:" + errorCode + "," + description + ","
					+ failingUrl);
			pageLoading = false;
			WebActivity.this.errorCode = errorCode;

			// This call passes the failing URL on as message 0; subclasses see it through
			// onMessage.
			onLoadFailed(failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler,
				SslError error) {
			LogUtil.e("https onReceivedSslError, invoked handler.cancel()");
			// Cancelling stops the load, so a page whose certificate fails does not display.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			LogUtil.d("WebView shouldOverrideUrlLoading " + url);

			// Returning true at the end means the WebView never navigates by itself. http(s) pages
			// are loaded explicitly so that the suffix can be added first.
			if (url.startsWith("http://") || url.startsWith("https://")) {

				String suffix = getUrlSuffix(url);

				if (!TextUtils.isEmpty(suffix)) {
					url = url + suffix;
				}

				if (webView != null) {
					webView.loadUrl(url);
					LogUtil.d("WebView shouldOverrideUrlLoading_1 " + url);
				}
			} else if (url.startsWith("intent://")) {
				try {
					String[] urlInfos = url.split("#");
					String[] infos = urlInfos[1].split(";");
					String schemeUrl = infos[1];
					String scheme = schemeUrl.substring("scheme=".length(),
							schemeUrl.length());
					String pkgName = infos[2];
					String pkg = pkgName.substring(
							("package=").length(),
							pkgName.length());
					Intent inte = new Intent();
					String uriStr = urlInfos[0]
							.replace(
									"intent://",
									new StringBuilder(String.valueOf(scheme))
											.append("://").toString());
					LogUtil.e("pkg= " + pkg + ", uriStr= " + uriStr);
					inte.setData(Uri.parse(uriStr));
					inte.setPackage(pkg);
					inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					WebActivity.this.startActivity(inte);
				} catch (Exception ex) {
					LogUtil.w("", ex);
				}
			} else {

				// Other schemes go to any app that can view them. If the first start fails, it is
				// retried once with FLAG_ACTIVITY_NEW_TASK, and a second failure is only logged.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					WebActivity.this.startActivity(intent);
				} catch (Throwable e) {
					LogUtil.w("", e);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						WebActivity.this.startActivity(intent);
					} catch (Throwable e1) {
						LogUtil.w("", e1);
					}
				}
			}
			return true;
		}

	};

	private class ApkDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			// Only APK downloads are acted on; downloads of any other MIME type are ignored.
			if ("application/vnd.android.package-archive".equals(mimetype)) {
				new ApkInstaller(WebActivity.this).startDownload(url);
			}
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first walks the WebView history. Only when there is no page to go back to, or the
		// WebView is hidden, does the key fall through to the default handling that closes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& webView.getVisibility() == View.VISIBLE) {
			if (webView.canGoBack()) {
				webView.goBack();
				handled = true;
			}
		}
		if (!handled) {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}

	@Override
	public void onMessage(Message msg) {
		// Only message 2, posted by openFileChooser, is handled here; message 0 from onLoadFailed
		// is left to subclasses that override this.
		if (msg.what == 2)
			onFileChooserRequest();
	}

	protected void onFileChooserRequest() {

	}

	protected void onLoadFailed(String failingUrl) {
		LogUtil.e("berRollbackfailingUrl----" + failingUrl);
		postMessage(0, failingUrl);
	};

	public boolean handleJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return false;
	}

	public boolean handleJsAlert(WebView view, String url, String message,
			JsResult result) {
		return false;
	}

	public boolean handleJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return false;
	}

	public Object getJsInterface() {
		return null;
	}

}
