/*
 * Upload progress callback handed to ProgressRequestBody, with totle, part and done.
 */
package com.welvivel.zywd.common.util.okhttp;

public interface ProgressRequestListener {
    void onProgressRequest(long totle, long part, boolean done);
}
