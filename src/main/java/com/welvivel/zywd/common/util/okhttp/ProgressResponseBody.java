package com.welvivel.zywd.common.util.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to the listener, after each read, the bytes read so far, the
 * content length and whether the body is exhausted.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressResponseListener progressListener;
    /**
     * Built once and reused, so every caller reads one counting stream and the total is never
     * restarted.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ProgressResponseListener progressListener, ResponseBody responseBody) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read returns -1 once the body is exhausted, which is reported as done.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called on the reading thread after every read, the final -1 included. The length
                // is -1 when the server gives none.
                progressListener.onProgressResponse(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
