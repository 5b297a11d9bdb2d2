// Stand-in for xUtils' HttpUtils (com.lidroid.xutils): sends requests and downloads files over HttpURLConnection on background threads.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private int soTimeout = 15000;

	public HttpUtils configSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
		return this;
	}

	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		HttpHandler<String> handler = new HttpHandler<String>(method.name(), url, params, null, false, false, soTimeout, callBack);
		handler.start(EXECUTOR);
		return handler;
	}

	/** GETs url into target; autoResume asks only for the missing tail of a partly written target, autoRename takes the file name the server gives. */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>("GET", url, null, new File(target), autoResume, autoRename,
				soTimeout, callBack);
		handler.start(EXECUTOR);
		return handler;
	}
}
