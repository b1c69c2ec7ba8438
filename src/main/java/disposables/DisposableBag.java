package disposables;

import util.DisposableSet;
import util.ExceptionHelper;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import errors.ErrorReporter;
import disposal.DisposableContainer;
import functions.Preconditions;

/**
 * Thread-safe container. Once disposed, it disposes anything added to it and ignores removals.
 */
public final class DisposableBag implements Disposable, DisposableContainer {
    volatile boolean disposed;
    DisposableSet<Disposable> disposables;

    @Override
    public boolean delete(Disposable disposable) {
        Preconditions.requireNonNull(disposable, "disposables is null");
        // Unlocked fast path on the volatile flag. It is rechecked under the lock because dispose
        // may run concurrently.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            DisposableSet<Disposable> set = disposables;
            // The set is created lazily, so null means nothing was ever added.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }
    @Override
    public boolean remove(Disposable disposable) {
        // Only items actually held are disposed; delete alone detaches an item without disposing
        // it.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        Preconditions.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new DisposableSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Adding after disposal disposes the item immediately, so it is not left undisposed.
        disposable.dispose();
        return false;
    }
    void disposeAll(DisposableSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Iterates a snapshot, and runs outside the lock because dispose calls it after releasing
        // the lock.
        Object[] array = set.toArray();

        // One failing dispose does not stop the rest. A single error is rethrown wrapped; several
        // are thrown together as a CompositeException.
        for (Object value : array) {
            if (value instanceof Disposable) {
                try {
                    ((Disposable)value).dispose();
                } catch (Throwable ex) {
                    ErrorReporter.report(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrap(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        DisposableSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag and the set are swapped under the lock, so only one caller ever gets the
            // set to dispose.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
