package app.ondevice;

import callbacks.ContentAction;

import java.util.List;

/**
 * Lets listeners override only the callbacks they need.
 */
public abstract class OnDeviceListenerAdapter implements OnDeviceListener {

    @Override
    public void onSignals(List<ClassificationResult> results) {
        /* by default, does nothing */
    }

    @Override
    public void onAction(ContentAction action) {
        /* by default, does nothing */
    }
}
