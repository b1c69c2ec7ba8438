package disposables;

/**
 * Handle to a releasable resource, as held by DisposableBag.
 */
public interface Disposable {
    /**
     * Dispose the resource, the operation should be idempotent and thread-safe.
     */
    void dispose();
    /**
     * Returns true if this resource has been disposed.
     * @return true if this resource has been disposed
     */
    boolean isDisposed();
}
