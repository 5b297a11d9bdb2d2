// Stand-in for xUtils' HttpHandler (com.lidroid.xutils): one running request; it does the HTTP work off the main thread, delivers the callbacks on the main thread, and can be cancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {

	private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w-]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)", Pattern.CASE_INSENSITIVE);

	private final String method;
	private final String url;
	private final RequestParams params;
	/** Where a download goes; null when the answer is read as text. */
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final int soTimeout;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public HttpHandler(String method, String url, RequestParams params, File target, boolean autoResume,
			boolean autoRename, int soTimeout, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.soTimeout = soTimeout;
		this.callBack = callBack;
	}

	public void start(Executor executor) {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		executor.execute(this);
	}

	/** Stops the transfer; no callback follows. */
	public void cancel() {
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	@Override
	public void run() {
		try {
			final T result = request();
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>(result));
				}
			});
		} catch (final HttpException e) {
			fail(e);
		} catch (IOException e) {
			fail(new HttpException(e));
		} finally {
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void fail(final HttpException e) {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}

	@SuppressWarnings("unchecked")
	private T request() throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(soTimeout);
		conn.setRequestMethod(method);
		long resumeFrom = autoResume && target != null && target.isFile() ? target.length() : 0;
		if (resumeFrom > 0) {
			conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
		}
		if (params != null) {
			writeBody(conn);
		}
		int code = conn.getResponseCode();
		if (code == 416 && resumeFrom > 0) {
			// the file was already complete
			return (T) target;
		}
		if (code >= 300) {
			throw new HttpException(code, conn.getResponseMessage());
		}
		long total = conn.getContentLengthLong();
		InputStream in = conn.getInputStream();
		try {
			if (target == null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out, total, 0, false);
				Matcher m = CHARSET.matcher(String.valueOf(conn.getContentType()));
				return (T) new String(out.toByteArray(), m.find() ? Charset.forName(m.group(1)) : Charset.forName("UTF-8"));
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			File parent = target.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			OutputStream out = new FileOutputStream(target, append);
			try {
				copy(in, out, total, 0, false);
			} finally {
				out.close();
			}
			Matcher m = FILENAME.matcher(String.valueOf(conn.getHeaderField("Content-Disposition")));
			if (autoRename && m.find()) {
				File renamed = new File(parent, new File(m.group(1)).getName());
				if (target.renameTo(renamed)) {
					return (T) renamed;
				}
			}
			return (T) target;
		} finally {
			in.close();
		}
	}

	private void writeBody(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		if (params.bodyEntity != null) {
			if (params.bodyEntity.getContentType() != null) {
				conn.setRequestProperty("Content-Type", params.bodyEntity.getContentType().getValue());
			}
			OutputStream out = conn.getOutputStream();
			params.bodyEntity.writeTo(out);
			out.close();
			return;
		}
		// the files go as multipart/form-data, one part each
		String boundary = "----xutils" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		List<byte[]> heads = new ArrayList<byte[]>();
		long total = 0;
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
			heads.add(head);
			total += head.length + e.getValue().length() + 2;
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
		total += tail.length;
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		long sent = 0;
		int i = 0;
		for (File file : params.files.values()) {
			byte[] head = heads.get(i++);
			out.write(head);
			sent += head.length;
			InputStream in = new FileInputStream(file);
			try {
				sent = copy(in, out, total, sent, true);
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
			sent += 2;
		}
		out.write(tail);
		out.close();
	}

	/** Copies in to out, reporting progress after each block; returns the bytes counted so far. */
	private long copy(InputStream in, OutputStream out, final long total, long current, final boolean isUploading)
			throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			if (cancelled) {
				throw new IOException("cancelled");
			}
			out.write(buf, 0, n);
			current += n;
			final long now = current;
			// Posts after every block read, where xUtils spaces onLoading calls by its callback's
			// rate.
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(total, now, isUploading);
				}
			});
		}
		return current;
	}

	/** Runs r on the main thread unless the request was cancelled by then. */
	private void post(final Runnable r) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					r.run();
				}
			}
		});
	}
}
