/*
 * Builds OkHttp clients and requests for progress reporting and cache control. The client helpers
 * derive a new client from the given one with newBuilder and leave the passed client unchanged.
 * The request helpers build GET or POST requests whose CacheControl decides whether the response
 * may come from the client's cache or be written to it. Headers are added in pairs from two
 * parallel arrays.
 */
package com.welvivel.zywd.common.util.okhttp;

import com.welvivel.zywd.common.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpHelper {

    /**
     * 获取带有下载进度的client(下载进度使用ProgressResponseListener的onProgressResponse参数的read/length获得)
     * @param client
     * @param listener 回调
     * @return
     */
    public static OkHttpClient getOkClient(OkHttpClient client, final ProgressResponseListener listener) {
        // The derived client shares the original's connection pool and dispatcher, as newBuilder
        // does in OkHttp.
        OkHttpClient.Builder builder = client.newBuilder();
        Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    //拦截
                    Response originalResponse = chain.proceed(chain.request());
                    //包装新的response
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(listener, originalResponse.body()))
                            .build();
                }
        };
        // As a network interceptor it wraps only responses fetched over the network, not ones
        // served from cache, so cache hits report no progress.
        builder.networkInterceptors().add(interceptor);
        return builder.build();
    }
    /**
     * 获取带有上传进度的requestBody(上传进度使用listener的onProgressRequest参数的totle计算)
     * @param listener 回调
     * @return
     */
    public static RequestBody getRequestBody(ProgressRequestListener listener, RequestBody body) {
        return new ProgressRequestBody(listener, body);
    }

    public static OkHttpClient getCacheClient(OkHttpClient client, File cacheFile, int cacheSize) {
        //设置缓存目录
        Cache caches = new Cache(cacheFile, cacheSize);
        // cacheSize is the cache's maximum size in bytes.
        return client.newBuilder().cache(caches).build();
    }

    /**
     * maxStale lets the cache answer with a response up to staleDay days past its expiry before
     * going to the network.
     */
    public static Request getCacheRequest_ONE(int staleDay, String url) {
        //设置超时实现类似缓存
        return new Request
                .Builder()
                .cacheControl(new CacheControl.Builder().maxStale(staleDay, TimeUnit.DAYS).build())
                .url(url)
                .build();
    }

    /**
     * onlyIfCached forbids the network; when nothing usable is cached, OkHttp returns a 504
     * response rather than fetching.
     */
    public static Request getCacheRequest_TWO(String url) {
        Request request = new Request
                .Builder()
                .cacheControl(new CacheControl.Builder().onlyIfCached().build())
                .url(url)
                .build();

        return request;
    }

    public static Request getCacheRequestNotStore(String url) {
        // Passes null for both header arrays, leaving the header loop to the length check.
        return getCacheRequestNotStore(url, null, null);
    }

    public static Request getCacheRequestNotStore(String url, String[] hearderKeys, String[] hearderValues) {
        Request.Builder builder = new Request.Builder()
        .cacheControl(new CacheControl.Builder().noStore().build())
        .url(url);
        // Headers are added only when StringUtils.checkStringsGroupLengthEqual accepts the arrays.
        // keys[i] pairs with values[i], and addHeader keeps repeated names as separate headers.
        if(StringUtils.checkStringsGroupLengthEqual(new String[][]{hearderKeys, hearderValues})){
            for (int i = 0; i < hearderKeys.length; i++) {
                builder = builder.addHeader(hearderKeys[i],hearderValues[i]);
            }
        }
        return builder.build();
    }

    public static Request getCachePostRequestNotStore(String url, String[] hearderKeys, String[] hearderValues, RequestBody body) {
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noStore().build())
                .url(url)
                .post(body);
        if(StringUtils.checkStringsGroupLengthEqual(new String[][]{hearderKeys, hearderValues})){
            for (int i = 0; i < hearderKeys.length; i++) {
                builder = builder.addHeader(hearderKeys[i],hearderValues[i]);
            }
        }
        return builder.build();
    }
}
