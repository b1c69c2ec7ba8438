/*
 * Parses the model source list from configuration JSON into immutable objects. The returned list
 * cannot be modified, and either field may be null, so callers should check type before comparing
 * it.
 */
package app.ondevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where a model reads its text from: a "type" (INPUT for a named text field, TITLE for the screen
 * title) and, for inputs, the field's name.
 */
public class SignalTextSource {

    private final String type;
    private final String name;

    public SignalTextSource(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Missing keys give null values; a null array gives an empty list.
     */
    public static List<SignalTextSource> fromJsonArray(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        List<SignalTextSource> sources = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // array.
            if (item == null) {
                continue;
            }
            // isNull is checked first because optString turns an explicit JSON null into the text
            // "null". With both checks, a missing key or a null value gives null.
            String type = item.isNull("type") ? null : item.optString("type", null);
            String name = item.isNull("name") ? null : item.optString("name", null);
            sources.add(new SignalTextSource(type, name));
        }
        return Collections.unmodifiableList(sources);
    }
}
