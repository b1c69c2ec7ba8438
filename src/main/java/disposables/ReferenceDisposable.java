/*
 * Disposes a held resource at most once, using the atomic reference itself as state. A null value
 * means disposed, which is why the constructor rejects null.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    ReferenceDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet lets exactly one of several racing callers receive the value and call
            // disposeResource.
            T value = getAndSet(null);
            if (value != null) {
                disposeResource(value);
            }
        }
    }
    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    protected abstract void disposeResource(T value);
}
