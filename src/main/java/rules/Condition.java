/*
 * Read-only view over one JSON condition. RuleEvaluator reads each key through these
 * package-private getters and wraps every nested part in a new Condition before recursing.
 */
package rules;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A condition of an on-device rule, read from its JSON form. A condition either combines others
 * ({"and": [...]}, {"or": [...]}, {"not": {...}}) or compares the payload value at a dotted
 * "path" with an "operator" (equals, notEquals, contains, greaterThan, lessThan, exists) and an
 * optional "value".
 */
public class Condition {

    private final JSONObject json;

    public Condition(JSONObject json) {
        // A null object becomes an empty one: no combinator, no path, operator exists. For
        // example, new Condition(null) evaluates to true for any non-null payload.
        this.json = json == null ? new JSONObject() : json;
    }

    JSONObject getJson() {
        return json;
    }

    JSONArray getAll() {
        return json.optJSONArray("and");
    }

    JSONArray getAny() {
        return json.optJSONArray("or");
    }

    JSONObject getNegated() {
        return json.optJSONObject("not");
    }

    String getPath() {
        return json.optString("path", null);
    }

    String getOperator() {
        return json.optString("operator", "exists");
    }

    Object getValue() {
        return json.opt("value");
    }
}
