/*
 * Upload progress callback: bytes sent so far, total bytes, and completion.
 */
package com.ellator.answer.common.util.okhttp;

/**
 * okhttp上传监听接口
 */
public interface ProgressRequestListener {
    void onProgressRequest(long currentBytesCount, long totalBytesCount, boolean done);
}
