/*
 * Download progress callback: bytes read so far, total bytes, and completion.
 */
package com.ellator.answer.common.util.okhttp;

/**
 * 进度监听（服务器下载，传给客户端的过程）
 */
public interface ProgressResponseListener {
    void onProgressResponse(long currentBytesCount, long totalBytesCount, boolean done);
}
