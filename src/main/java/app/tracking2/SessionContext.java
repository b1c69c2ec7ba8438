/*
 * Per-session state taken from a server configuration: identifiers, config flags, exception rules
 * and an atomic counter that hands out in-page event indices. Every field except the counter is
 * final, so the only change of state is nextPageEventIndex, which runs only when the session and
 * CSA numbers are positive. isSameSession compares the identifying values, while equals also
 * compares the counter, so two contexts stop being equal once one of them hands out an index.
 * createDefault gives the all-zero context that isEmptySession recognises.
 */
package app.tracking2;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixmefen.android.dependencies.ApiVersion;

/**
 * Session context information
 */
public class SessionContext {

    private final long csaNumber;
    /**
     * The initial 3 is always replaced in the constructor by the configuration's starting index.
     */
    private final AtomicInteger pageEventCounter = new AtomicInteger(3);
    private final String databaseId;
    private final boolean deviceTrackingPermitted;
    private final String pageInstanceKey;
    private final ConfigRule[] exceptionRules;
    private final long configFlags;
    private final String licenceId;
    private final String realTimeId;
    private final boolean sendEnabled;
    private final String sessionKey;
    private final long sessionNumber;
    private final String loadBalancerId;
    private final boolean sseAvailable;

    SessionContext(ApiVersion configuration, boolean sendEnabled, long sessionNumber, long csaNumber, String licenceId, String databaseId, String realTimeId,
                   String sessionKey, String pageId, boolean inPage, long configFlags, boolean sseAvailable, String loadBalancerId, ConfigRule... exceptionRules) {
        this.sendEnabled = sendEnabled;
        this.csaNumber = csaNumber;
        this.sessionNumber = sessionNumber;
        this.licenceId = licenceId;
        this.databaseId = databaseId;
        this.realTimeId = realTimeId;
        this.configFlags = configFlags;
        this.sessionKey = sessionKey;
        this.pageInstanceKey = pageId;
        this.sseAvailable = sseAvailable;
        this.loadBalancerId = loadBalancerId;
        this.exceptionRules = exceptionRules.clone();
        // Device tracking comes from one flag bit: flags 0x8000000000 give true, flags 0 give
        // false, and other bits do not matter.
        deviceTrackingPermitted = 0x8000000000L == (configFlags & 0x8000000000L);
        // The start index depends on the API version and on whether the context is created inside
        // a page.
        pageEventCounter.set(configuration.getStartingInPageEventIndex(inPage));
    }

    static SessionContext createDefault() {
        // Session and CSA numbers are zero here, so nextPageEventIndex throws on this context.
        return new SessionContext(ApiVersion.getLatest(), true, 0, 0, null, null, null, null, null, false, 0, false, null);
    }

    /**
     * Ignores databaseId, SSE, load balancer, rules and sendEnabled; device tracking is covered
     * because it derives from configFlags. String ids are compared through
     * CommonUtils.isSameOrEqual.
     */
    boolean isSameSession(SessionContext other) {
        if (sessionNumber != other.sessionNumber) {
            return false;
        }
        if (csaNumber != other.csaNumber) {
            return false;
        }
        if (!CommonUtils.isSameOrEqual(licenceId, other.licenceId)) {
            return false;
        }
        if (!CommonUtils.isSameOrEqual(realTimeId, other.realTimeId)) {
            return false;
        }
        if (!CommonUtils.isSameOrEqual(sessionKey, other.sessionKey)) {
            return false;
        }
        if (!CommonUtils.isSameOrEqual(pageInstanceKey, other.pageInstanceKey)) {
            return false;
        }
        if (configFlags != other.configFlags) {
            return false;
        }
        return true;
    }

    /**
     * Creates a JSON object with session information, excluding other segments.
     *
     * @return json
     * @throws JSONException on error
     */
    public String toJson() throws JSONException {
        // Numbers are written as strings here, unlike in toConfigJson. org.json's put with a null
        // value removes the key, so unset ids are left out.
        JSONObject json = new JSONObject();
        json.put("sessionNumber", String.valueOf(sessionNumber));
        json.put("csaNumber", String.valueOf(csaNumber));
        json.put("licenceId", licenceId);
        json.put("databaseId", databaseId);
        json.put("realTimeId", realTimeId);
        json.put("sessionKey", sessionKey);
        json.put("pageInstanceKey", pageInstanceKey);
        return json.toString();
    }

    public long getConfigFlags() {
        return configFlags;
    }

    long getCsaNumber() {
        return csaNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other.getClass() != getClass()) {
            return false;
        }
        SessionContext that = (SessionContext) other;
        // The counter value is part of equality, so equality can change as indices are taken.
        if (pageEventCounter.get() != that.pageEventCounter.get()) {
            return false;
        }
        if (!isSameSession(that)) {
            return false;
        }
        return true;
    }

    /**
     * Database id
     */
    String getDatabaseId() {
        return this.databaseId;
    }

    /**
     * Returns the first matching rule in array order, or null when none match.
     */
    public ConfigRule findExceptionRule(CharSequence source, CharSequence screen) {
        for (ConfigRule rule : exceptionRules) {
            if (rule.matches2(source, screen)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Licence id
     */
    String getLicenceId() {
        return this.licenceId;
    }

    @Override
    public int hashCode() {
        // Uses only sessionNumber, which equals requires to match, so equal contexts share a hash;
        // the cast keeps the low 32 bits.
        return (int) sessionNumber;
    }

    int nextPageEventIndex() {
        if (sessionNumber > 0 && csaNumber > 0) {
            // getAndIncrement atomically returns the value before adding one, so concurrent
            // callers each get a distinct index; a counter at 1 yields 1, then 2, then 3.
            return pageEventCounter.getAndIncrement();
        } else {
            throw new IllegalStateException(
                    "Cannot retrieve next index when the session context is invalid with a session or csa number <= 0");
        }
    }

    String getPageInstanceKey() {
        return pageInstanceKey;
    }

    /**
     * Real time id
     */
    String getRealTimeId() {
        return this.realTimeId;
    }

    /**
     * Session key
     */
    String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Session number
     */
    long getSessionNumber() {
        return sessionNumber;
    }

    boolean isEmptySession() {
        // isEmptySession and isValidSession are not opposites: a context with session number 5 and
        // no licence is neither.
        return sessionNumber == 0 && csaNumber == 0 && licenceId == null && realTimeId == null && sessionKey == null && pageInstanceKey ==  null;
    }



    public boolean isDeviceTrackingPermitted() {
        return deviceTrackingPermitted;
    }

    public boolean isSseAvailable() {
        return sseAvailable;
    }

    boolean isValidSession() {
        return sessionNumber > 0 && csaNumber > 0 && licenceId != null && realTimeId != null && sessionKey != null && pageInstanceKey != null;
    }

    /**
     * Creates a JSON object with session information, including config flags and exception rules.
     *
     * @return json
     * @throws JSONException on error
     */
    public String toConfigJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Numbers stay numeric here, and configFlags and the rules are added, so this form carries
        // more than toJson.
        json.put("sessionNumber", sessionNumber);
        json.put("csaNumber", csaNumber);
        json.put("licenceId", licenceId);
        json.put("configFlags", configFlags);
        json.put("databaseId", databaseId);
        json.put("realTimeId", realTimeId);
        json.put("sessionKey", sessionKey);
        json.put("pageInstanceKey", pageInstanceKey);
        if (exceptionRules != null) {
            JSONArray segments = new JSONArray();
            for (int i = 0, len = exceptionRules.length; i < len; ++i) {
                segments.put(exceptionRules[i].toJson());
            }
            json.put("exceptionRules", segments);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "csaNumber=" + csaNumber + "; sessionNumber;=" + sessionNumber + "; licenceNumber=" + licenceId +
                "; databaseId=" + databaseId + "; realTimeId=" + realTimeId + "; sessionKey=" + sessionKey +
                "; pageInstanceKey=" + pageInstanceKey;
    }

}
