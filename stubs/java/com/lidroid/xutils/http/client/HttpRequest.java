// Stand-in for xUtils' HttpRequest (com.lidroid.xutils): only its HttpMethod enum, naming the request method.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only POST; xUtils also has GET, PUT, DELETE and others.
		 */
		POST
	}
}
