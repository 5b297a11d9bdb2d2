/*
 * Static gateway for the app's network traffic: image loading handed to BitmapLoadyTask, JSON POST
 * calls to the service, file downloads and a connectivity check. A POST cleans its parameter map,
 * wraps it in a CSDRequest and sends it as a UTF-8 JSON body through one shared, lazily created
 * HttpUtils. The reply is parsed into CSDResponseData and reaches the caller's HttpCallBack only
 * after both the caller's filter and this class's status filter accept it. A debug switch replays
 * replies saved on the SD card instead of using the network. Downloads are tracked by URL so they
 * can be cancelled later.
 */
package com.mivivel.phtxnjd.lib.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDRequest;
import com.mivivel.phtxnjd.lib.http.entity.CSDRequestData;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponseData;
import com.mivivel.phtxnjd.lib.http.jsonUtil.MyJSON;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.SDcardLogUtil;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.entity.StringEntity;

public class HttpManager {
    private static final String TAG = "httplog";
    /**
     * Callback of the most recently sent POST; each new request overwrites it, so
     * stopCurrentRequest only reaches the latest one.
     */
    private static RequestCallBack<String> currentAjaxCallBack;

    /**
     * Shared client for POSTs, created on the first requestPost with a 30000 ms socket timeout;
     * downloads build their own instances.
     */
    private static HttpUtils httpUtils;

    /**
     * Handlers of started downloads keyed by URL, read by stopDownLoad; entries are never removed,
     * and starting the same URL again replaces the earlier handler.
     */
    private static HashMap<String, HttpHandler> downloadsMap = new HashMap<String, HttpHandler>();

    /**
     * 获取图片
     *
     * @param imageview
     * @param url
     * @param defaultResId
     */
    public static void requestBitmap(ImageView imageview, String url,
                                     int defaultResId) {
        BitmapLoadyTask task = new BitmapLoadyTask(imageview, defaultResId);
        task.executeImage(url);
    }

    public static void requestBitmapReStart(ImageView imageview, String url,
                                            int defaultResId) {
        // Same as requestBitmap except that the task is built with an extra true flag, whose
        // effect is decided inside BitmapLoadyTask.
        BitmapLoadyTask task = new BitmapLoadyTask(imageview, defaultResId,
                true);
        task.executeImage(url);
    }

    public static void stopCurrentRequest() {
        // Only sets a flag: once it is set, the callback's onSuccess skips parsing and delivery,
        // and onFailure skips doFailure and the error toast.
        if (currentAjaxCallBack != null)
            currentAjaxCallBack.setInterrupt(true);
    }

    @SuppressWarnings("unchecked")
    private static void requestFilter(Map<String, ? extends Object> map) {
        for (Iterator<?> iterator = map.entrySet().iterator(); iterator
                .hasNext(); ) {
            Entry<String, Object> entryMap = (Entry<String, Object>) iterator
                    .next();
            if (entryMap.getValue() == null) {
                // setValue writes through to the backing map, so the caller's own request
                // parameters are changed.
                entryMap.setValue("");
                continue;
            } else if (entryMap.getValue() instanceof Map) {
                requestFilter((Map<String, Object>) entryMap.getValue());
                continue;
            } else if (entryMap.getValue() instanceof List) {
                List<Object> list = (List<Object>) entryMap.getValue();
                for (Object obj : list) {
                    if (obj instanceof Map) {
                        Map<String, ? extends Object> mapxx = (Map<String, ? extends Object>) obj;
                        requestFilter(mapxx);
                    }
                }
            }
        }
        return;
    }

    public static void requestPost(final CSDRequestData requestData,
                                   final HttpCallBack callBack) {

        // Must run before serialization so the nulls are already replaced when MyJSON builds the
        // body.
        requestFilter(requestData.getParams());

        // readUrl is a path relative to the base service URL; the same path keys the SD card logs
        // and the login check.
        String url = SystemConfig.BASE_SERVICE_URL
                + requestData.readUrl();

        CSDRequest request = new CSDRequest();
        request.setRequest(requestData);
        final String requestStr = MyJSON.toJSONString(request);

        LogGloble.d(TAG, "url = " + url + "\n    " + requestStr);

        final RequestParams requestParams;
        try {
            StringEntity entity = new StringEntity(requestStr, "UTF-8");

            // Created before the branch below, so the client exists by the time send is called.
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
                httpUtils.configSoTimeout(30000);
            }

            requestParams = new RequestParams();
            requestParams.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            // No callback runs when the body cannot be encoded, so the caller gets no answer at
            // all.
            return;
        }
        // Replay mode reads the reply saved under this path instead of sending; no network call is
        // made and doFailure is never called.
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();

            String sdResponse = SDcardLogUtil.readLog(requestData.readUrl());

            LogGloble.d(TAG, "  SD Response = \n    " + sdResponse);

            // An empty saved log delivers nothing, and here only the caller's filter is consulted,
            // not httpCallBackPreFilter.
            if (!"".equals(sdResponse) && callBack != null
                    && !callBack.httpCallBackPreFilter(sdResponse, requestData.readUrl())) {
                CSDResponseData responseData = MyJSON.parseObject(
                        sdResponse, CSDResponseData.class);
                callBack.doSucess(responseData.getResponse(), requestData.readUrl());
            }
        } else {
            RequestCallBack<String> ajaxCallBack = new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String result = responseInfo.result;

                    LogGloble.d(TAG, "result = " + result);

                    // Drops the reply when stopCurrentRequest has flagged this callback.
                    if (!isInterrupt()) {
                        CSDResponseData responseData = null;

                        try {
                            responseData = MyJSON.parseObject(result, CSDResponseData.class);
                        } catch (Exception e) {

                            if (callBack != null) {
                                // Lets the caller see the unparsable body; its return value is
                                // ignored because delivery stops anyway.
                                callBack.httpCallBackPreFilter(result, requestData.readUrl());
                            }

                            e.printStackTrace();
                            DialogManager.getInstance().dissMissProgressDialog();

                            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                            LogGloble.d(TAG, "  parse  数据解析异常了   ");
                            return;
                        }

                        // Saved replies feed the replay path above, keyed by the same relative
                        // path.
                        if (SystemConfig.LOGSAVE_SDCARD) {
                            SDcardLogUtil.saveLog(result, requestData.readUrl());
                        }

                        // Success needs both filters to return false: first the caller's own
                        // check, then the status check, which shows the server message and returns
                        // true unless the status is "00000000".
                        if (callBack != null && !callBack.httpCallBackPreFilter(result, requestData.readUrl())) {
                            if (!httpCallBackPreFilter(result, requestData.readUrl())) {

                                callBack.doSucess(responseData.getResponse(), requestData.readUrl());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = " + error.getExceptionCode()
                            + "error msg= " + msg);

                    // doFailure returning true means the caller handled the error, so the generic
                    // toast is skipped; without a callback no toast appears either.
                    if (callBack != null && !isInterrupt() && !callBack.doFailure(error, msg, requestData.readUrl())) {
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                    }
                }
            };// end AjaxCallBack

            // Recorded before sending so that stopCurrentRequest can reach this request.
            currentAjaxCallBack = ajaxCallBack;
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, ajaxCallBack);
        }
    }

    /**
     * Parses the reply again and returns true when delivery should stop: the parsed object is null
     * or empty per StringUtil, or the status is anything other than "00000000". For a non-success
     * status it toasts the server message and dismisses the progress dialog. For the login path it
     * also clears user_info_file and sets gest_psd_flag to false. Returns false only for
     * "00000000", and the dialog is then left open.
     */
    public static boolean httpCallBackPreFilter(String result, String url) {
        boolean flag = false;
        CSDResponseData responseData = MyJSON.parseObject(result, CSDResponseData.class);

        if (StringUtil.isNullOrEmpty(responseData)) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
            return true;
        } else if ("00000000".equals(responseData.getResponse().getStatus())) {
            flag = false;
        } else {
            flag = true;
            if ("LoginHandler!login.action".equals(url)) {
                SharedPreferencesUtil.clearFile(
                        BaseApplication.getContext(),
                        "user_info_file");
                SharedPreferencesUtil.saveValue(BaseApplication.getContext(), "gest_psd_flag", false);
            }

            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), responseData.getResponse().getMessage());
            DialogManager.getInstance().dissMissProgressDialog();
        }
        return flag;
    }

    /**
     * 下载文件
     *
     * @param context
     * @param url
     * @param savePath
     * @param callBack
     */
    public static void downloadFile(final Context context, final String url,
                                    final String savePath, final HttpCallBackDownLoad callBack) {
        // Each download gets a fresh HttpUtils instead of the shared POST client.
        HttpUtils httpUtils = null;

        // Makes sure a csddown folder exists under external storage; the file itself is written to
        // savePath as given.
        String sdcardpath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File file = new File(sdcardpath + File.separator + "csddown");
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpUtils = new HttpUtils();
        try {
            // The two true flags ask xUtils to resume a partial file and to rename it from the
            // server's file name.
            HttpHandler<File> handler = httpUtils.download(
                    url, savePath, true, true,
                    new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            if (callBack != null) {
                                callBack.onSucess(responseInfo, url);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (callBack != null)
                                callBack.onFailure(error, msg);
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            // Progress is forwarded as total and current byte counts; for example,
                            // current 512 of total 2048 is one quarter done.
                            super.onLoading(total, current, isUploading);
                            if (callBack != null) {
                                callBack.onLoading(total, current,
                                        isUploading);
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (callBack != null) {
                                callBack.onStar();
                            }
                        }
                    });
            // Stored after download returns so stopDownLoad can find the handler by the same URL.
            downloadsMap.put(url, handler);
        } catch (Exception e) {
            // A failure to start is only logged, and the callback's onFailure is not called for
            // it.
            LogGloble.exceptionPrint(e);
        }
    }


    /**
     * 停止下载
     *
     * @param url
     */
    public static void stopDownLoad(String url) {
        // Expects downloadFile to have run earlier with this URL, since the handler it looks up is
        // used directly.
        HttpHandler<File> handler = downloadsMap.get(url);
        handler.cancel();
    }

    /**
     * 获取浏览器 UA
     */

    private static String getUserAgent() {

        // Builds a pipe- and slash-separated agent string from fixed tokens and the device model,
        // with a fixed placeholder in place of an empty model.
        StringBuffer sb = new StringBuffer();
        sb.append("Android|");
        sb.append("1.2.0").append("|");
        String modle = Build.MODEL;
        sb.append("BOCMBC_V01.1A/");
        if ("".equals(modle)) {

            sb.append("Android00");
        } else {
            sb.append(modle);
        }
        sb.append("/BTWapView");
        return sb.toString();
    }


    public static boolean isNetworkConnected() {
        boolean isNetworkOK = false;
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApplication.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            // With no active network, or any exception while querying, the result stays false.
            if(mNetworkInfo!=null){
                isNetworkOK = mNetworkInfo.isAvailable();
            }
        } catch (Exception e) {
            Log.e("ART", e.getMessage());
        }
        return isNetworkOK;
    }

}
