/*
 * Splits the on-device engine into two layers. This base class owns the listener list and maps
 * each OnDeviceEngine method onto an abstract step: setConfig to initialize, clear to resetState,
 * getPersonalisation to getOnDeviceData, and setCallback to onEvent. Subclasses do the signal
 * work.
 */
package app.ondevice;

import callbacks.ContentAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tracking.event.BaseEvent;

/**
 * The on-device engine contract on top of a signal manager: keeps the listeners, hands them the
 * published signals and content actions, and maps the engine calls onto the manager's steps.
 */
abstract class SignalManagerBase implements OnDeviceEngine, EngineCallback {

    /**
     * Copy-on-write, so a listener can be added while a publish loop runs. The loop keeps
     * iterating its own snapshot, and the new listener first hears the next publish.
     */
    private final List<OnDeviceListener> listeners = new CopyOnWriteArrayList<>();

    void addListener(OnDeviceListener listener) {
        // Null is ignored and duplicates are not filtered, so a listener added twice receives
        // every publish twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Every listener receives the same list, in registration order.
     */
    void publishSignals(List<ClassificationResult> results) {
        for (OnDeviceListener listener : listeners) {
            listener.onSignals(results);
        }
    }

    void publishContentAction(ContentAction action) {
        for (OnDeviceListener listener : listeners) {
            listener.onAction(action);
        }
    }

    @Override
    public void setListener(OnDeviceListener listener) {
        addListener(listener);
    }

    @Override
    public void setCallback(BaseEvent value) {
        // Events are handed to onEvent, which this class leaves to subclasses.
        onEvent(value);
    }

    @Override
    public void clear() {
        resetState();
    }

    @Override
    public JSONArray getPersonalisation() throws JSONException {
        return getOnDeviceData();
    }

    @Override
    public void setConfig(JSONObject config) {
        initialize(config);
    }

    public abstract void resetState();

    public abstract JSONArray getOnDeviceData() throws JSONException;

    public abstract void initialize(JSONObject sessionResponse);

    public abstract void onActivityStopped(android.app.Activity activity);

    public abstract void onActivityResumed(android.app.Activity activity);

    abstract OnDeviceStorage getStorage();

    /**
     * Collects the screen's signal text and runs the rule actions.
     */
    abstract void collectAndSend();

    /**
     * Classifies text entered in the named field.
     */
    abstract void onSignalText(CharSequence name, CharSequence text);
}
