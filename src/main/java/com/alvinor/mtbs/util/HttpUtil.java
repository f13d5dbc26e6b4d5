package com.alvinor.mtbs.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One shared AsyncHttpClient for the app's form requests. The JVM proxy setting
 * (http.proxyHost / http.proxyPort) is read before every request, so a changed setting takes
 * effect on the next call.
 */
public class HttpUtil {

	/** Connect and response timeout, in milliseconds. */
	private static final int TIMEOUT = 20 * 1000;

	private static AsyncHttpClient client;
	/** The proxy the current client was built with, "" for none. */
	private static String clientProxy;

	private static synchronized AsyncHttpClient getClient() {
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		String proxy = (host == null || host.length() == 0) ? "" : host + ":" + (port == null ? "" : port);
		if (client == null || !proxy.equals(clientProxy)) {
			// AsyncHttpClient cannot drop a proxy once set, so a changed setting gets a new client.
			AsyncHttpClient c = new AsyncHttpClient();
			c.setTimeout(TIMEOUT);
			if (proxy.length() > 0) {
				int p = 80;
				if (port != null && port.trim().length() > 0) {
					p = Integer.parseInt(port.trim());
				}
				c.setProxy(host, p);
			}
			client = c;
			clientProxy = proxy;
		}
		return client;
	}

	/** GET with the params in the query string. */
	public static RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
		return getClient().get(url, params, handler);
	}

	/** POST with the params as a form body. */
	public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
		return getClient().post(url, params, handler);
	}
}
