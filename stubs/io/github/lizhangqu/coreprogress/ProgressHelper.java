// Stand-in for coreprogress's io.github.lizhangqu.coreprogress.ProgressHelper (the library is
// not served by the registries this build uses). Written from this app's callers only.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/** Wraps okhttp bodies so that reading them reports progress on the main thread. */
public final class ProgressHelper {

    /** Minimum time between two intermediate progress reports. */
    private static final long REPORT_INTERVAL_MS = 100;

    private ProgressHelper() {
    }

    /**
     * A body with the same content type, length and bytes as {@code body}; as it is read,
     * {@code listener} gets onUIProgressStart(total) at the first read, onUIProgressChanged
     * (at most every 100 ms, and always with the final count) and onUIProgressFinish at the end
     * of the stream, all posted to the main looper.
     */
    public static ResponseBody withProgress(ResponseBody body, ProgressUIListener listener) {
        if (body == null) {
            throw new IllegalArgumentException("ProgressHelper.withProgress: body is null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("ProgressHelper.withProgress: listener is null");
        }
        return new ProgressResponseBody(body, listener);
    }

    private static final class ProgressResponseBody extends ResponseBody {

        private final ResponseBody delegate;
        private final ProgressUIListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody delegate, ProgressUIListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public synchronized BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new CountingSource(delegate.source()));
            }
            return bufferedSource;
        }

        private final class CountingSource extends ForwardingSource {
            private final long total = delegate.contentLength();
            private boolean started;
            private boolean finished;
            private long bytesRead;
            private long startTime;
            private long lastReportTime;
            private long lastReportedBytes = -1;

            CountingSource(Source source) {
                super(source);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (!started) {
                    started = true;
                    startTime = SystemClock.elapsedRealtime();
                    final long totalBytes = total;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUIProgressStart(totalBytes);
                        }
                    });
                }
                long read = super.read(sink, byteCount);
                if (read > 0) {
                    bytesRead += read;
                }
                long now = SystemClock.elapsedRealtime();
                boolean atEnd = read == -1;
                if (atEnd || lastReportedBytes < 0 || now - lastReportTime >= REPORT_INTERVAL_MS) {
                    if (!finished && bytesRead != lastReportedBytes) {
                        report(now);
                    }
                }
                if (atEnd && !finished) {
                    finished = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUIProgressFinish();
                        }
                    });
                }
                return read;
            }

            private void report(long now) {
                lastReportTime = now;
                lastReportedBytes = bytesRead;
                final long numBytes = bytesRead;
                final long totalBytes = total;
                final float percent = totalBytes > 0 ? numBytes / (float) totalBytes : -1f;
                long elapsed = Math.max(1, now - startTime);
                final float speed = numBytes * 1000f / elapsed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressChanged(numBytes, totalBytes, percent, speed);
                    }
                });
            }
        }
    }
}
