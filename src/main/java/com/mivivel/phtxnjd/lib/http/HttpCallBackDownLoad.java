/*
 * Receives the events of one file download: its start, progress counted in bytes, and then either
 * the finished file or the failure.
 */
package com.mivivel.phtxnjd.lib.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

/**
 * 下载回调
 */
public interface HttpCallBackDownLoad {

    void onSucess(ResponseInfo<File> responseInfo, String url);

    void onFailure(HttpException error, String msg);

    void onLoading(long total, long current, boolean isUploading);

    void onStar();
}
