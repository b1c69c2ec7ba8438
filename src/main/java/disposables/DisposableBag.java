/*
 * Collects disposables so they can be disposed together. Every path checks a volatile disposed
 * flag, then checks it again inside the monitor. The set is created on the first add. dispose
 * swaps the set out under the lock and disposes its members afterward, outside the lock. Once
 * disposed, the bag rejects every later add.
 */
package disposables;

import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;

public final class DisposableBag implements Disposable, DisposableContainer {
    volatile boolean disposed;
    OpenHashSet<Disposable> disposables;

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        // Unlocked fast path. The check is repeated under the lock because dispose may run in
        // between.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            OpenHashSet<Disposable> set = disposables;
            // This only removes the item and does not dispose it, which is what separates delete
            // from remove.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }
    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            // The item is disposed after the lock is released, so its dispose code never runs
            // while holding this bag's monitor.
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the bag is already disposed. The offered item is disposed at once and
        // false is returned.
        disposable.dispose();
        return false;
    }
    void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] array = set.keys();

        // The instanceof test also skips null entries in the keys array.
        for (Object value : array) {
            if (value instanceof Disposable) {
                try {
                    ((Disposable)value).dispose();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once, ending the loop. Other errors are
                    // collected so the later items are still disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single error is rethrown through wrapOrThrow; two or more are bundled into a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // Clearing the field hands the set to this call alone, so its members are disposed
            // only once.
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
