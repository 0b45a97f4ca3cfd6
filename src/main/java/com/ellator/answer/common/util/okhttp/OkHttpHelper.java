/*
 * Builds OkHttp clients and requests with extra behaviour: progress reporting on downloads and
 * uploads, an on-disk response cache, and a cache-control choice per request. Client methods start
 * from client.newBuilder(), so the returned client shares the original's connection pool and
 * dispatcher while adding its own interceptor or cache. Request methods each set one CacheControl
 * directive and, in the header variants, add header pairs taken from two parallel arrays.
 */
package com.ellator.answer.common.util.okhttp;

import com.ellator.answer.common.util.StringUtils;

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

/**
 * okhttp扩展，提供各种扩展能力
 */
public class OkHttpHelper {

    /**
     * 用于返回绑定应答进度监听的OkHttpClient
     * @param client
     * @param listener
     * @return
     */
    public static OkHttpClient getOkClient(OkHttpClient client, final ProgressResponseListener listener) {
        OkHttpClient.Builder builder = client.newBuilder();
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request  request  = chain.request();
                Response response = chain.proceed(request);
                // The body is replaced by a ProgressResponseBody around the original, so progress
                // reaches listener as the caller reads the body.
                Response res = response.newBuilder().body(new ProgressResponseBody(listener,response.body())).build();
                return res;
            }
        };
        // As a network interceptor it runs only for responses fetched from the network; a response
        // served from the cache is not wrapped and reports no progress.
        builder.networkInterceptors().add(interceptor);
        return builder.build();
    }

    /**
     * 将提交给服务器的内容包装下，以获取传输进度
     * @param listener
     * @param oldBody
     * @return
     */
    public static RequestBody getRequestBody(final ProgressRequestListener listener, RequestBody oldBody) {
        return new ProgressRequestBody(listener, oldBody);
    }

    /**
     * 使用okhttpclient的二次封装，配置缓存能力
     * @param client
     * @param directory
     * @param size
     * @return
     */
    public static OkHttpClient getCacheClient(OkHttpClient client, File directory, int size) {
        // size is the cache's maximum in bytes; as an int it cannot exceed about 2 GB.
        return client.newBuilder()
                .cache(new Cache(directory, size))
                .build();
    }

    /**
     * 扩展okhttp的Request添加缓存能力,在没有缓存时使用新的缓存
     * @return
     */
    public static Request getCacheRequest_ONE(int maxStale, String url) {
        // maxStale lets a cached response be used up to that many seconds after it has expired.
        Request request = new Request.Builder()
                .cacheControl(new CacheControl.Builder()
                        .maxStale(maxStale, TimeUnit.SECONDS)
                        .build())
                .url(url)
                .build();
        return request;
    }

    /**
     * 扩展okhttp的Request添加缓存能力,只使用缓存
     * @return
     */
    public static Request getCacheRequest_TWO(String url) {
        // onlyIfCached forbids the network; when nothing usable is cached OkHttp answers with a
        // 504 response instead of fetching.
        Request request = new Request.Builder()
                .cacheControl(new CacheControl.Builder()
                        .onlyIfCached()
                        .build())
                .url(url)
                .build();
        return request;
    }

    /**
     * 扩展okhttp的Request添加请求控制能力
     * @return
     */
    public static Request getCacheRequestNotStore(String url) {
        return getCacheRequestNotStore(url, null, null);
    }

    /**
     * 扩展okhttp的Request添加请求控制能力
     * - 可以自定义header
     * @return
     */
    public static Request getCacheRequestNotStore(String url, String[] headers, String[] values) {
        // noStore keeps the response out of any cache the client has.
        okhttp3.Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder()
                        .noStore()
                        .build())
                .url(url);
        // Headers are added pairwise from the same index only when the check on both arrays
        // passes; the one-argument overload passes null for both. addHeader appends, so a repeated
        // name yields repeated headers.
        if (StringUtils.checkStringsGroupLengthEqual(new String[][]{headers, values})) {
            for (int i = 0; i < headers.length; i++) {
                builder = builder.addHeader(headers[i], values[i]);
            }
        }
        return builder.build();
    }

    /**
     * 扩展okhttp的Request添加请求控制能力
     * - 可以自定义header
     * @return
     */
    public static Request getCachePostRequestNotStore(String url, String[] headers, String[] values, RequestBody body) {
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder()
                        .noStore()
                        .build())
                .url(url)
                .post(body);
        // Same pairing rule as the GET variant; body is posted as given.
        if (StringUtils.checkStringsGroupLengthEqual(new String[][]{headers, values})) {
            for (int i = 0; i < headers.length; i++) {
                builder = builder.addHeader(headers[i], values[i]);
            }
        }
        return builder.build();
    }

}
