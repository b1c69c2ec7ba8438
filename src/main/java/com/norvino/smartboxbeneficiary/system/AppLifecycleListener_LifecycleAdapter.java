/*
 * Forwards androidx lifecycle events to the held AppLifecycleListener: ON_START calls
 * onMoveToForeground and ON_STOP calls onMoveToBackground.
 */
package com.norvino.smartboxbeneficiary.system;

public class AppLifecycleListener_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
    final AppLifecycleListener listener;

    AppLifecycleListener_LifecycleAdapter(AppLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void callMethods(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event, boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass does nothing, so each handler runs only from the pass for its own event.
        if (onAny) {
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            // With a logger, the handler runs only if approveCall returns true; with a null logger
            // it always runs.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                listener.onMoveToForeground();
            }
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                listener.onMoveToBackground();
            }
            // Events other than ON_START and ON_STOP reach the end with no call.
            return;
        }
    }
}
