package com.mivivel.phtxnjd.lib.http;

import com.lidroid.xutils.exception.HttpException;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

/**
 * 请求回调
 */
public interface HttpCallBack {

    /**
     * Called with a response whose status passed both pre-filters; method is the relative URL.
     */
    boolean doSucess(CSDResponse response, String method);

    /**
     * Returns true when the failure is handled here, so HttpManager shows no network toast.
     */
    boolean doFailure(HttpException error, String msg, String method);

    /**
     * Sees the raw response text first; returns true when it is handled here, so doSucess is
     * not called.
     */
    boolean httpCallBackPreFilter(String result, String method);
}
