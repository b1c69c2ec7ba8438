/*
 * Parses a session response once, keeping its checksum and a ModelConfig built from its "config"
 * object. SignalManager compares this checksum with the classifier bundle's.
 */
package app.ondevice;

import org.json.JSONObject;

final class SessionConfig {

    private JSONObject response;
    private String checksum;
    private ModelConfig config;

    public SessionConfig(JSONObject json) {
        response = json;
        checksum = response.optString("checksum");
        config = new ModelConfig(response.optJSONObject("config"));
    }

    public String getChecksum() {
        return checksum;
    }

    public ModelConfig getConfig() {
        return config;
    }
}
