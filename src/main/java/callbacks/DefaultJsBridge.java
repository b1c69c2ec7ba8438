/*
 * Finds the callback for a content action by building a CallbackKey from its target type, target
 * and action, looking it up in a map and logging the result. A null result means no callback
 * matched. It also keeps a preference store reference and a fallback callback.
 */
package callbacks;

import app.tracking2.CsaManager;
import app.tracking2.PreferenceStore;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class DefaultJsBridge implements JsBridgeHolder, JsBridge {
    private final HashMap<CallbackKey, Callback> callbacks = new HashMap<>();
    private final AtomicReference<PreferenceStore> storeRef = new AtomicReference<>();
    private Callback fallbackCallback;

    @Override
    public synchronized Callback getCallback(final ContentAction contentAction) {
        final CallbackKey key = new CallbackKey(contentAction);
        Callback retVal = callbacks.get(key);
        CsaManager.getLogger().logMessage("CallbackManager.getCallback returned callback=" + retVal
            + " for callbackKey={" + key.toString() + "}");

        return retVal;
    }

    @Override
    public void setListener(final PreferenceStore preferenceStore) {
      storeRef.set(preferenceStore);
    }

    @Override
    public synchronized Callback getFallbackCallback() {
      return fallbackCallback;
    }

}
