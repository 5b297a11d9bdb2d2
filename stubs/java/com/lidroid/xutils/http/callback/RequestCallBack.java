// Stand-in for xUtils' RequestCallBack (com.lidroid.xutils): receives a request's start, progress and outcome on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * There is no onCancelled or progress rate here, unlike xUtils.
 */
public abstract class RequestCallBack<T> {

	/** A mark for the owner to read back; the request itself goes on. */
	private volatile boolean interrupt;

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public boolean isInterrupt() {
		return interrupt;
	}

	public void setInterrupt(boolean interrupt) {
		this.interrupt = interrupt;
	}
}
