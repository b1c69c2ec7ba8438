/*
 * Contract for an on-device engine: listener and callback setup, clearing, config input, and
 * personalisation output as a JSON array.
 */
package app.ondevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tracking.event.BaseEvent;

public interface OnDeviceEngine {

    void setListener(OnDeviceListener listener);

    void setCallback(BaseEvent value);

    void clear();

    JSONArray getPersonalisation() throws JSONException;

    void setConfig(JSONObject config);

}
