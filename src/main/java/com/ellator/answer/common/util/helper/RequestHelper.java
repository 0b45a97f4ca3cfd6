/*
 * Configures one HTTP request through chained setters (URL, header arrays, timeouts, files), then
 * sends it as a GET or a multipart POST. Sending uses OkHttp from a newly started thread. The
 * outcome goes back through CommonUtils.sendResultHandlerMessage to returnHandler, tagged with
 * requestAPI. A 2xx reply sends the body string; a network failure or non-2xx reply sends a
 * WebReturn carrying a message. Each send builds a fresh OkHttpClient from the current timeouts.
 * The background thread reads the fields when it runs, so configuration belongs before
 * doGet/doPostWithFile.
 */
package com.ellator.answer.common.util.helper;

import android.os.Handler;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.okhttp.OkHttpHelper;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @ RequestHelper 请求接口帮助类
 */
public class RequestHelper {

    private String requestUrl;
    private Handler returnHandler;  //Activity回调的handler
    private RequestAPI requestAPI;

    /**
     * Handed as a pair to OkHttpHelper when the request is built; both stay null unless setHeaders
     * is called.
     */
    private String[] headerKeys;
    private String[] headerVals;

    // 链接超时
    private long connectTimeout = 30000;
    // 读取超时
    private long readTimeout    = 30000;

    /**
     * doPostWithFile uploads only the first entry of this list.
     */
    private List<File> fileList = new ArrayList<>();

    private static final int timeOut = 1000;

    /**
     * Leaves returnHandler and requestAPI null; those nulls are still passed to CommonUtils on
     * every result.
     */
    public RequestHelper(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public RequestHelper(String requestUrl, Handler returnHandler, RequestAPI requestAPI) {
        this.requestUrl = requestUrl;
        this.returnHandler = returnHandler;
        this.requestAPI = requestAPI;
    }

    public RequestHelper addFile(File file) {
        fileList.add(file);
        return this;
    }

    public RequestHelper setHeaders(String headerKeys[], String headerVals[]) {
        this.headerKeys = headerKeys;
        this.headerVals = headerVals;
        return this;
    }

    public RequestHelper setConnectTimeout(long millTime) {
        this.connectTimeout = millTime;
        return this;
    }

    public RequestHelper setReadTimeout(long millTime) {
        this.readTimeout = millTime;
        return this;
    }

    public void doGet() {
        // The thread only builds and enqueues the call. enqueue returns at once, and OkHttp runs
        // the callback on its own dispatcher thread, so results reach the caller only through
        // returnHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StringUtils.isEmpty(requestUrl)) {

                        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                                .build();
                        LogUtils.info(requestUrl);
                        okHttpClient.newCall(OkHttpHelper.getCacheRequestNotStore(requestUrl, headerKeys, headerVals)).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                                CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("网络请求失败，请检查网络"));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // isSuccessful means a status of 200–299; the body string can be
                                // read only once, and here it becomes the message payload.
                                if (response.isSuccessful()) {
                                    CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, response.body().string());
                                } else {
                                    // On a non-2xx reply the body is read just for the log, and
                                    // the handler gets a generic WebReturn.
                                    LogUtils.error("响应结果异常 url:" + requestUrl + " 错误信息:" + response.body().string());
                                    CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("响应结果异常"));
                                }
                            }
                        });
                    } else {
                        LogUtils.error("请求异常，请求URL为空");
                    }
                } catch (Exception e) {
                    // Exceptions thrown while building or enqueuing are only printed; no message
                    // reaches the handler.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void doPostWithFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (StringUtils.isEmpty(requestUrl)) {
                        LogUtils.error("请求异常，请求URL为空");
                        return;
                    }

                    File file = null;
                    if (fileList.size() > 0) {
                        file = fileList.get(0);
                    }

                    RequestBody fileBody;
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);

                    if (file != null) {
                        // The file goes into form field "avatar" under the filename "avatar.jpg".
                        fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                        builder.addFormDataPart("avatar", "avatar.jpg", fileBody);
                    } else {
                        // OkHttp's MultipartBody.Builder refuses to build with no parts, so an
                        // empty part is added when there is no file.
                        builder.addFormDataPart("", "", RequestBody.create(MediaType.parse("text"), ""));
                    }

                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                            .build();
                    LogUtils.info(requestUrl);
                    okHttpClient.newCall(OkHttpHelper.getCachePostRequestNotStore(requestUrl, headerKeys, headerVals, builder.build())).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                            CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("网络请求失败，请检查网络"));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, response.body().string());
                            } else {
                                // Unlike doGet, the error body is not read or logged here.
                                LogUtils.error("响应结果异常 url:" + requestUrl);
                                CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("响应结果异常"));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Setup failures are logged only; the handler is not told.
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }
}
