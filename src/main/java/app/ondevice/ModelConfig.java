/*
 * Builds the model list once, from the "models" array of a config object, and hands it out
 * unchanged on each request.
 */
package app.ondevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ModelConfig {

    private JSONObject response;
    private List<Model> models;

    public ModelConfig(JSONObject json) {
        response = json;
        models = parseModels(json);
    }

    private List<Model> parseModels(JSONObject json) {
        final JSONArray array = json.optJSONArray("models");
        final List<Model> modelses = new ArrayList<>();

        for (int i = 0; i < array.length(); ++i) {
            modelses.add(new Model(array.optJSONObject(i)));
        }
        // Callers receive a read-only list, so iterating it in SignalManager cannot alter the
        // parsed models.
        return Collections.unmodifiableList(modelses);
    }

    public List<Model> getModels() {
        return models;
    }
}
