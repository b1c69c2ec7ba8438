/*
 * Turns a JSON array of action objects into typed actions. Each element that has a csaCallbackTime
 * key becomes a CallbackAction, and every other element becomes a ContentAction. parseActionsFrom
 * reads the array under the actions key and returns the shared empty list when that key is absent.
 */
package callbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Action {
    /**
     * This list is shared and unmodifiable, so callers of parseActionsFrom must not add to a list
     * they receive. parseActions itself returns a fresh mutable list.
     */
    public static final List<Action> NO_ACTIONS = Collections.unmodifiableList(new ArrayList<Action>());

    protected Action() {
        // hide the constructor
    }

    public static List<Action> parseActions(JSONArray jsonArray) throws JSONException {
        List<Action> actions = new ArrayList<Action>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject actionObject = jsonArray.getJSONObject(i);
            if (actionObject.has("csaCallbackTime")) {
                actions.add(CallbackAction.parse(actionObject));
            } else {
                actions.add(ContentAction.parse(actionObject));
            }
        }
        return actions;
    }

    public static List<Action> parseActionsFrom(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has("actions")) {
            return NO_ACTIONS;
        }
        return parseActions(jsonObject.getJSONArray("actions"));
    }
}
