// Stand-in for xUtils' ResponseInfo (com.lidroid.xutils): the answer of a request (the body text, or the downloaded file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * Only result is kept; xUtils also gives the status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
