/*
 * Wraps the Apache DefaultHttpClient so that a request runs again until a response comes back, the
 * attempts run out or the cancelled flag is set. Before the loop starts, the request's User-Agent
 * header is replaced with the http.agent system property.
 */
package com.priravan.sdk.ad.net;

import com.priravan.sdk.ad.util.LogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class RetryHttpClient extends DefaultHttpClient
{
  
  /**
   * Checked before each attempt. A non-null response returns at once, so when this flag stops the
   * loop the value returned is null.
   */
  private volatile boolean cancelled = false;

  public RetryHttpClient() {
    super();
  }

  public RetryHttpClient(HttpParams params) {
    super(params);
  }

  public HttpResponse sendRequest(HttpUriRequest request) throws IOException {
    return sendRequestWithRetry(request, 10);
  }

  public HttpResponse sendRequestWithRetry(HttpUriRequest request,
			  int retryCount) throws IOException {
	String useragent = System.getProperty("http.agent");
	LogUtil.info("---手机UA---"+useragent);
	request.setHeader("User-Agent", useragent);
	
    HttpResponse response = null;
    // An IOException from execute is not caught here, so it ends the loop and reaches the caller.
    // Only NullPointerException and IllegalStateException lead to another try. With retryCount 10
    // and every try failing that way, ten calls are made and null is returned. A retryCount of 0
    // or less returns null without any call.
    for (int i = 0; i < retryCount; i++) {
      if (cancelled) {
        return response;
      }
      try {
        response = super.execute(request);
      } catch (NullPointerException npe) {
        LogUtil.error("maraket", npe);
      } catch (IllegalStateException ise) {
        LogUtil.warn("maraket", ise);
      }

      if (response != null) {
        return response;
      }
    }
    return response;
  }
}
