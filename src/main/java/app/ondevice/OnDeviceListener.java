/*
 * Receives classification results through onSignals and content actions through onAction.
 */
package app.ondevice;

import callbacks.ContentAction;

import java.util.List;

public interface OnDeviceListener {

    void onSignals(List<ClassificationResult> models);

    void onAction(ContentAction action);
}
