package com.welvivel.zywd.common.util.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports to the listener, after each chunk written, the total length,
 * the bytes written so far and whether all were written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressRequestBody(ProgressRequestListener progressListener, RequestBody requestBody) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink on every write, so a retried request counts from 0 again.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is asked for on the first write; 0 means it is not known yet. When
                // the length is -1, bytesWritten never equals it, so done is never reported.
                if (contentLength == 0) {
                    // This is the outer body's contentLength, which delegates to the wrapped body.
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                // Called on the thread writing the body, once for every chunk.
                progressListener.onProgressRequest(contentLength, bytesWritten, bytesWritten == contentLength);
            }
        });
        requestBody.writeTo(bufferedSink);
        // The wrapper buffers, so it must be flushed for the last bytes to reach the real sink.
        bufferedSink.flush();
    }
}
