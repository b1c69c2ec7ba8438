/*
 * Read-only view over one model entry of the session config JSON, keeping the raw object and
 * parsing its "uuid" once at construction. Signal text sources are rebuilt from JSON on each call,
 * and the threshold and data entries are also read from the raw object each time.
 */
package app.ondevice;

import app.tracking2.CommonUtils;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class Model {

    private JSONObject json;
    private UUID uuid;

    public Model(JSONObject modelJson) {
        json = modelJson;
        uuid = CommonUtils.parseUuid(modelJson.optString("uuid"));
    }

    public List<SignalTextSource> getSignalTextSources() {
        return SignalTextSource.fromJsonArray(json.optJSONArray("signalTextSources"));
    }

    public float getThreshold() {
        // optDouble yields NaN when "threshold" is absent or not numeric, so the result is then
        // Float.NaN.
        return Double.valueOf(json.optDouble("threshold")).floatValue();
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Calls the visitor once per array element under each key of "data", so a key with values
     * ["a","b"] produces two calls with the same key.
     */
    public void forEachData(EntryVisitor entryVisitor) {
        final JSONObject data = json.optJSONObject("data");
        final Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            final String optString = keys.next();
            final JSONArray values = data.optJSONArray(optString);
            for (int i = 0; i < values.length(); ++i) {
                entryVisitor.accept(optString, values.optString(i));
            }
        }
    }
}
