package com.priravan.sdk.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.sdk.ad.util.LogUtil;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Posts a JSON body to the ad server through RetryHttpClient. isCancelled() tells whether the
 * last post came back without a response (the client was cancelled).
 */
public class HttpTransport {
	private final Context context;
	private volatile boolean cancelled;

	public HttpTransport(Context context) {
		this.context = context;
	}

	/** Returns the reply body, or null when the post failed or the server did not answer 200. */
	public String post(String body, String url) {
		RetryHttpClient client = new RetryHttpClient();
		useSystemProxy(client);
		try {
			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Type", "application/json; charset=utf-8");
			request.setEntity(new StringEntity(body, "UTF-8"));
			HttpResponse response = client.sendRequest(request);
			cancelled = response == null;
			if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			LogUtil.logException(e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * When the JVM names an HTTP proxy (http.proxyHost/http.proxyPort), every request goes to it
	 * as a plain forward-proxy request with the full URL.
	 */
	private void useSystemProxy(RetryHttpClient client) {
		String host = System.getProperty("http.proxyHost");
		if (TextUtils.isEmpty(host)) {
			return;
		}
		final HttpHost proxy = new HttpHost(host,
				Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		client.setRoutePlanner(new HttpRoutePlanner() {
			@Override
			public HttpRoute determineRoute(HttpHost target, HttpRequest request,
					HttpContext httpContext) {
				return new HttpRoute(target, null, proxy, false);
			}
		});
	}
}
