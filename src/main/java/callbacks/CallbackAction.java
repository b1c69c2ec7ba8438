/*
 * Holds a timed callback parsed from JSON. The relative delay is turned into an absolute
 * wall-clock time when parse runs, and that time is what CallbackTimeComparator orders by.
 */
package callbacks;

import app.tracking2.CsaManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackAction extends Action {
    private final long callbackTimeMs;
    private final long csaNumber;

    CallbackAction(final long callbackTimeMs, final long csaNumber) {
        this.callbackTimeMs = callbackTimeMs;
        this.csaNumber = csaNumber;
    }

    public static CallbackAction parse(JSONObject jsonObject) throws JSONException {
        final long delayMs = jsonObject.getLong("csaCallbackTime");
        // The deadline is fixed at parse time. A delay of 5000 parsed at 1,000,000 ms yields
        // 1,005,000 ms, however late the action is later queued.
        final long callbackTimeMs = System.currentTimeMillis() + delayMs;
        final long csaNumber = jsonObject.getLong("csaNumber");

        CsaManager.getLogger().logMessage("parsing callback action csaNumber=" + csaNumber + "; delay=" + delayMs);

        return new CallbackAction(callbackTimeMs, csaNumber);
    }

    public long getCallbackTimeMs() {
        return callbackTimeMs;
    }

    @Override
    public String toString() {
        return "CallbackTimerAction for csaNumber=" + csaNumber + "; callbackTimeMs=" + callbackTimeMs;
    }
}
