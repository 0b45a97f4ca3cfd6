/*
 * Runs one HTTP GET or one multipart POST on a new background thread through OkHttp and delivers
 * the result to an Android Handler. The caller builds a request with a URL, and optionally a
 * Handler and a RequestAPI tag. Chained setters add files, headers and timeouts, and then doGet or
 * doPostWithFile starts the work. Each call builds its own OkHttpClient with the configured
 * timeouts and enqueues the call. Every outcome goes through CommonUtils.sendResultHandlerMessage:
 * the body string on success, or a WebReturn carrying an error text on failure.
 */
package com.welvivel.zywd.common.util.helper;

import android.os.Handler;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.okhttp.OkHttpHelper;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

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

public class RequestHelper {

    private static final int timeOut = 1000;

    private String requestUrl;
    private Handler returnHandler;
    /**
     * Sent along with every result, so the receiver of the Handler message can tell which request
     * it answers.
     */
    private RequestAPI requestAPI;

    /**
     * Only the first file is used, as the single upload part in doPostWithFile; doGet ignores the
     * list.
     */
    private List<File> fileList = new ArrayList<>();
    /**
     * Timeouts are in milliseconds and are applied through TimeUnit.MILLISECONDS; the default is
     * 30 s.
     */
    private long connectTimeout = 30000;
    private long readTimeout = 30000;
    /**
     * Parallel arrays of header names and values, passed unchanged to OkHttpHelper when the
     * request is built.
     */
    private String[] headerKeys;
    private String[] headerVals;

    /**
     * This constructor leaves returnHandler and requestAPI null, and they are passed to
     * sendResultHandlerMessage as they are.
     */
    public RequestHelper(String requestUrl){
        this.requestUrl = requestUrl;
    }

    public RequestHelper(String requestUrl, Handler returnHandler, RequestAPI requestAPI) {
        this.requestUrl = requestUrl;
        this.returnHandler = returnHandler;
        this.requestAPI = requestAPI;
    }

    /**
     * Setters return this so they can be chained; they must be called before doGet or
     * doPostWithFile, because the worker thread reads the fields when it runs.
     */
    public RequestHelper addFile(File file){
        fileList.add(file);
        return this;
    }

    public RequestHelper setHeaders(String[] headerKey,String[] headerVal){
        this.headerKeys = headerKey;
        this.headerVals = headerVal;
        return this;
    }

    public RequestHelper setConnectTimeout(long connectTimeout){
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestHelper setReadTimeout(long readTimeout){
        this.readTimeout = readTimeout;
        return this;
    }

    public void doGet(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // An empty URL is only logged, so the Handler gets no message at all in that
                    // case.
                    if(!StringUtils.isEmpty(requestUrl)){
                        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                                .build();
                        LogUtils.info(requestUrl);
                        Call call = okHttpClient.newCall(OkHttpHelper.getCacheRequestNotStore(requestUrl,headerKeys,headerVals));
                        // enqueue returns at once, and the callbacks run on an OkHttp thread, not
                        // on the thread started above.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                                // I/O failures such as no connection or a timeout reach the
                                // Handler as a WebReturn with a network error message instead of a
                                // body string.
                                CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("网络请求失败，请检查网络"));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // isSuccessful is true only for 2xx codes; any other status logs
                                // the error body and sends a WebReturn instead.
                                if(response.isSuccessful()){
                                    CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, response.body().string());
                                }else{
                                    LogUtils.error("响应结果异常 url:"+requestUrl + " 错误信息:" +response.body().string());
                                    CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("响应结果异常"));
                                }
                            }
                        });
                    }else{
                        LogUtils.error("请求异常，请求URL为空");
                    }
                }catch (Exception e){
                    // Exceptions thrown while setting up the call are only printed, and no Handler
                    // message is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void doPostWithFile(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(StringUtils.isEmpty(requestUrl)){
                        LogUtils.error("请求异常，请求URL为空");
                        return;
                    }
                    File avatarFile = null;
                    // Extra files after the first one are not sent.
                    if(fileList.size() > 0){
                        avatarFile = fileList.get(0);
                    }
                    MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    if(avatarFile != null){
                        // The file is sent as form field "avatar" with the fixed file name
                        // avatar.jpg and an image/png media type.
                        multiBuilder.addFormDataPart("avatar", "avatar.jpg", RequestBody.create(MediaType.parse("image/png"),avatarFile));
                    }else{
                        // OkHttp's MultipartBody.Builder refuses to build with no parts, so an
                        // empty placeholder part stands in when there is no file.
                        multiBuilder.addFormDataPart("", "", RequestBody.create(MediaType.parse("text"),""));
                    }
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                            .build();
                    LogUtils.info(requestUrl);
                    Call call = okHttpClient.newCall(OkHttpHelper.getCachePostRequestNotStore(requestUrl,headerKeys,headerVals,multiBuilder.build()));
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                            CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("网络请求失败，请检查网络"));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if(response.isSuccessful()){
                                CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, response.body().string());
                            }else{
                                // Unlike doGet, this failure path logs only the URL and does not
                                // read the response body.
                                LogUtils.error("响应结果异常 url:"+requestUrl);
                                CommonUtils.sendResultHandlerMessage(returnHandler, requestAPI, new WebReturn("响应结果异常"));
                            }
                        }
                    });
                }catch (Exception e){
                    // Setup errors, such as failing to build the body, are logged here, and no
                    // Handler message is sent.
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }


}
