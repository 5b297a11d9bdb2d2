// Stand-in for xUtils' RequestParams (com.lidroid.xutils): the body of a request, either one entity or files sent as multipart/form-data.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.LinkedHashMap;

public class RequestParams {

	HttpEntity bodyEntity;
	final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/**
	 * Files only; xUtils also takes text, header and query parameters.
	 */
	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}
}
