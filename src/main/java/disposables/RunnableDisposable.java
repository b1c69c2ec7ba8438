/*
 * Adapts a Runnable to the ReferenceDisposable lifecycle, so the action runs as the cleanup step
 * when the disposable is disposed.
 */
package disposables;

/**
 * Runs the wrapped Runnable when disposed; disposing again does not run it a second time.
 */
final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    protected void disposeResource(Runnable value) {
        value.run();
    }
}
