package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Static factories for Disposable instances.
 */
public final class Disposables {
    /**
     * Returns the shared empty Disposable instance.
     * @return the shared empty Disposable instance
     */
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Construct a Disposable by wrapping an empty Runnable.
     * @return the new Disposable instance
     */
    public static Disposable fromEmptyRunnable() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    /**
     * Construct a Disposable by wrapping a Runnable.
     * @param run the Runnable to wrap, not null
     * @return the new Disposable instance
     */
    public static Disposable fromRunnable(Runnable run) {
        // A null run fails here instead of later at dispose time.
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
