// Stand-in for coreprogress's io.github.lizhangqu.coreprogress.ProgressUIListener (the library
// is not served by the registries this build uses). Written from this app's callers only.
package io.github.lizhangqu.coreprogress;

/**
 * Download progress callbacks, all run on the main thread. Used with
 * {@link ProgressHelper#withProgress}.
 */
public abstract class ProgressUIListener {

    public ProgressUIListener() {
    }

    /** Once, before the first bytes are reported; {@code totalBytes} is -1 when unknown. */
    public void onUIProgressStart(long totalBytes) {
    }

    /**
     * Bytes read so far, the total (-1 when unknown), the fraction read (0..1, or -1 when the
     * total is unknown) and the average speed in bytes per second since the start.
     */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    /** Once, when the body has been read to its end. */
    public void onUIProgressFinish() {
    }
}
