/*
 * Download progress callback handed to ProgressResponseBody: bytes read, content length, done.
 */
package com.welvivel.zywd.common.util.okhttp;

public interface ProgressResponseListener {
    void onProgressResponse(long read, long contentLength, boolean done);
}
