/*
 * Implements OnDeviceEngine with no behaviour: every setter and clear ignore their input, and
 * getPersonalisation returns null instead of an array.
 */
package app.ondevice;

import org.json.JSONArray;
import org.json.JSONObject;

import tracking.event.BaseEvent;

final class DisabledOnDeviceEngine implements OnDeviceEngine {
    @Override
    public void setListener(OnDeviceListener listener) {
    }

    @Override
    public void setCallback(BaseEvent callback) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void setConfig(JSONObject config) {
    }

    @Override
    public JSONArray getPersonalisation() {
        return null;
    }
}
