/*
 * setDictionary installs the rule list; getRules then walks it and keeps each rule whose condition
 * holds. evaluate recurses through and, or and not, then resolves the path in the payload and
 * compares the result. The combinators are tried in the fixed order and, or, not, so an object
 * holding several uses only the first one present.
 */
package rules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Evaluates the on-device rules (the "dictionary" of rules sent with the session) against a
 * payload of on-device data. A rule without a "condition" always applies.
 */
public class RuleEvaluator {

    /**
     * Starts empty, so calling getRules before setDictionary returns an empty array.
     */
    private JSONArray dictionary = new JSONArray();

    /**
     * A null dictionary leaves no rules.
     */
    public void setDictionary(JSONArray dictionary) {
        this.dictionary = dictionary == null ? new JSONArray() : dictionary;
    }

    /**
     * The rules whose condition holds for the payload, in dictionary order.
     */
    public JSONArray getRules(JSONObject payload) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < dictionary.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, so that entry is
            // skipped rather than failing the whole call.
            JSONObject rule = dictionary.optJSONObject(i);
            if (rule == null) {
                continue;
            }
            // getJSONObject throws JSONException when "condition" is present but is not an object,
            // and that aborts getRules entirely.
            if (!rule.has("condition") || evaluate(payload, new Condition(rule.getJSONObject("condition")))) {
                result.put(rule);
            }
        }
        return result;
    }

    /**
     * Members of and/or must be objects or JSONException is thrown. A non-object "not" value is
     * ignored instead, so the leaf comparison runs with whatever path is present.
     */
    public boolean evaluate(JSONObject payload, Condition condition) throws JSONException {
        JSONArray all = condition.getAll();
        // Stops at the first false member; an empty "and" array is true, and an empty "or" array
        // is false.
        if (all != null) {
            for (int i = 0; i < all.length(); i++) {
                if (!evaluate(payload, new Condition(all.getJSONObject(i)))) {
                    return false;
                }
            }
            return true;
        }
        JSONArray any = condition.getAny();
        if (any != null) {
            for (int i = 0; i < any.length(); i++) {
                if (evaluate(payload, new Condition(any.getJSONObject(i)))) {
                    return true;
                }
            }
            return false;
        }
        JSONObject negated = condition.getNegated();
        if (negated != null) {
            return !evaluate(payload, new Condition(negated));
        }
        // Leaf case: for example, path a.b on {"a":{"b":3}} with greaterThan and value 2 resolves
        // to 3 and is true.
        return compare(resolve(payload, condition.getPath()), condition.getOperator(), condition.getValue());
    }

    /**
     * Follows a dotted path through objects and arrays (numeric parts index arrays); null when any
     * part is missing.
     */
    static Object resolve(Object root, String path) {
        if (path == null || path.isEmpty()) {
            return root;
        }
        Object current = root;
        // For example, orders.0.total on {"orders":[{"total":5}]} reads the object, then array
        // index 0, then 5.
        for (String part : path.split("\\.")) {
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(part);
            } else if (current instanceof JSONArray) {
                try {
                    // A part that is not a number, or an index out of range, ends the walk with
                    // null.
                    current = ((JSONArray) current).opt(Integer.parseInt(part));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
            // JSON null counts as missing, so exists fails and notEquals holds for it.
            if (current == null || current == JSONObject.NULL) {
                return null;
            }
        }
        return current;
    }

    private static boolean compare(Object actual, String operator, Object expected) {
        switch (operator) {
            case "exists":
                return actual != null;
            case "equals":
                return actual != null && sameValue(actual, expected);
            case "notEquals":
                return actual == null || !sameValue(actual, expected);
            case "contains":
                // On an array, any element equal by sameValue is a match; for example, [1,2]
                // contains 2.0 is true.
                if (actual instanceof JSONArray) {
                    JSONArray array = (JSONArray) actual;
                    for (int i = 0; i < array.length(); i++) {
                        if (sameValue(array.opt(i), expected)) {
                            return true;
                        }
                    }
                    return false;
                }
                // Otherwise it is a substring test on the text forms, so "hello" contains "ell",
                // and the number 123 contains 2.
                return actual != null && expected != null && String.valueOf(actual).contains(String.valueOf(expected));
            case "greaterThan":
                // Both sides must be numbers, so the string "5" is never greater than 3. Unknown
                // operators below give false.
                return actual instanceof Number && expected instanceof Number
                        && ((Number) actual).doubleValue() > ((Number) expected).doubleValue();
            case "lessThan":
                return actual instanceof Number && expected instanceof Number
                        && ((Number) actual).doubleValue() < ((Number) expected).doubleValue();
            default:
                return false;
        }
    }

    private static boolean sameValue(Object actual, Object expected) {
        if (actual instanceof Number && expected instanceof Number) {
            // Numbers compare as doubles, so 1 equals 1.0.
            return ((Number) actual).doubleValue() == ((Number) expected).doubleValue();
        }
        // Otherwise the text forms are compared, so the string "1" equals the number 1.
        return String.valueOf(actual).equals(String.valueOf(expected));
    }
}
