/*
 * Copies a two-level JSON object into newly built HashMaps and reads every inner value as an int;
 * key order from the JSON is not kept.
 */
package com.ixmefen.android.dependencies;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts JSON objects into plain maps.
 */
public final class JsonMaps {

    private JsonMaps() {
    }

    /**
     * Reads an object of objects of integers, e.g. {"A": {"WORD": 2}}, into nested maps.
     */
    public static Map<String, Map<String, Integer>> toNestedIntMap(JSONObject json) throws JSONException {
        Map<String, Map<String, Integer>> result = new HashMap<>();
        Iterator<String> outer = json.keys();
        while (outer.hasNext()) {
            String key = outer.next();
            // A top-level value that is not an object makes getJSONObject throw, so one bad entry
            // aborts the whole conversion.
            JSONObject inner = json.getJSONObject(key);
            Map<String, Integer> values = new HashMap<>();
            Iterator<String> innerKeys = inner.keys();
            while (innerKeys.hasNext()) {
                String innerKey = innerKeys.next();
                // getInt throws JSONException for a value that can't be read as a number.
                values.put(innerKey, inner.getInt(innerKey));
            }
            result.put(key, values);
        }
        return result;
    }
}
