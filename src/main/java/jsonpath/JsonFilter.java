package jsonpath;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFilter {

    private static final JSONArray EMPTY = new JSONArray();

    private final boolean matchAll;
    private final RpnEvaluator evaluator;

    public JsonFilter(String filter) {
        // "$" is the match-all filter and is detected before compiling, so filter() never runs the
        // evaluator for it.
        this.matchAll = "$".equals(filter);
        this.evaluator = FilterParser.compile(filter);
    }

    /**
     * @param jsonArray The array to apply the filter
     * @return The result of the applied filter
     * @throws JSONException if an element of the array is not a JSON object
     */
    public JSONArray filter(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return EMPTY;
        } else if (this.matchAll) {
            // The whole input array becomes one element, so the result has length 1 whatever the
            // input length.
            return new JSONArray().put(jsonArray);
        } else {
            JSONArray result = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                // This throws for a non-object element, which aborts the whole filter with no
                // partial result.
                JSONObject json = jsonArray.getJSONObject(i);
                if (evaluator.evaluate(json)) {
                    result.put(json);
                }
            }
            return result;
        }
    }

}
