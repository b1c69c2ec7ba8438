/*
 * Session listener whose start, stop and error callbacks all do nothing.
 */
package app.tracking2;

public class NoOpCallbacks extends SessionListener {

    @Override
    public void onStart(String sessionId) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError(String error) {
    }
}
