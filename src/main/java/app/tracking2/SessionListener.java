/*
 * Callbacks for a session's start with its id, its stop, and errors.
 */
package app.tracking2;

public abstract class SessionListener {
    public abstract void onStart(final String sessionId);

    public abstract void onStop();

    public abstract void onError(final String errorId);
}
