/*
 * Keeps four visitor values in an in-memory table and mirrors each write to a PreferenceStore when
 * the key may persist. The UVT key persists only while UVT persistence was allowed at construction
 * and the enabled flag is set; every other key always persists. enableTracking and
 * setTrackingEnabled change that flag and wipe persisted values that may no longer be kept. Reads
 * come from memory, except getP3pPolicy, which reads the persistent store.
 */
package app.tracking2;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;

import com.ixmefen.android.dependencies.PrivacyPreference;

/**
 * Contains the visitor storage
 */
public class VisitorStorage {

    private static final String[] storageKeys = new String[]{"CelebrusUVT", "CelebrusDBID", "CelebrusP3P",
            "CelebrusP3PInfo"};

    private final Hashtable<String, String> memoryStore = new Hashtable<String, String>();
    private final PreferenceStore persistentStore;
    private final boolean uvtPersistenceAllowed;
    private final AtomicBoolean enabled = new AtomicBoolean(true);

    VisitorStorage(PreferenceStore persistentStore, boolean uvtPersistenceAllowed) {
        this.persistentStore = persistentStore;
        this.uvtPersistenceAllowed = uvtPersistenceAllowed;
        // Runs before loading, so a UVT persisted while persistence was off is wiped and never
        // reaches memory.
        clearUnpersisted();
        for (String item : storageKeys) {
            String value = persistentStore.getOrEmpty(item);
            if (value != null) {
                memoryStore.put(item, value);
            }
        }
        // Only stores whose data store is marketing are passed to the view traverser's
        // handleEvent, and only after memory has been loaded.
        if (persistentStore.getDataStore().isMarketing()) {
            CsaManager.peekViewTraverser().handleEvent(this);
        }
    }

    private void clearUnpersisted() {
        for (String item : storageKeys) {
            if (!isPersistentKey(item)) {
                persistentStore.putString(item, null);
            }
        }
    }

    private void clearUvtAndDbId() {
        persistentStore.putString("CelebrusUVT", null);
        persistentStore.putString("CelebrusDBID", null);
    }

    private void ensureOptOutTimestamp() {
        String currentInfo = getStored("CelebrusP3PInfo");
        if (currentInfo == null || currentInfo.isEmpty()) {
            store("CelebrusP3PInfo", String.valueOf(System.currentTimeMillis()));
        }
    }

    private String getStored(String name) {
        String value = memoryStore.get(name);
        // Absent keys read as "", never null.
        return value == null ? "" : value;
    }

    private void store(String name, String value) {
        // Hashtable rejects null values, so a null write removes the key instead.
        if (value == null) {
            memoryStore.remove(name);
        } else {
            memoryStore.put(name, value);
        }
        CsaManager.getLogger().logDebug("Setting in memory storage; name=" + name + "; value=" + value);
        boolean isPersistent = isPersistentKey(name);
        if (isPersistent) {
            CsaManager.getLogger().logDebug("Setting persisted storage; name=" + name + "; value=" + value);
            persistentStore.putString(name, value);
        }
    }


    /**
     * Uses the P3P info value, which holds the opt-out time, to determine if enough time has elapsed since opting out.
     *
     * @param sessionDuration period of session
     * @return true allow event to be processed
     */
    public boolean isTrackingAllowed(long sessionDuration) {

        // Blocks only while opted out and within sessionDuration of the recorded opt-out time.
        // Opted out at 1000 with duration 500: at 1200, 1500 > 1200 gives false; at 1600 it gives
        // true. An unparseable time counts as now, which blocks for the full duration; an empty
        // one allows tracking.
        if (PrivacyPreference.OPT_OUT.equals(getP3pPolicy())) {
            long now = System.currentTimeMillis();
            long optedOutTime;
            String p3pInfo = getStored("CelebrusP3PInfo");
            if (p3pInfo != null && !p3pInfo.isEmpty()) {
                try {
                    optedOutTime = Long.parseLong(p3pInfo);
                } catch (NumberFormatException ex) {
                    optedOutTime = now;
                    CsaManager.getLogger().logInstrumentationWarning("Cannot determine opted-out start time as P3P Info value is not a number: "
                            + p3pInfo);
                }
                if (optedOutTime + sessionDuration > now) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * P3P policy or null if not set
     */
    PrivacyPreference getP3pPolicy() {
        // Reads the persistent store rather than memory, so it sees only persisted values.
        String p3pValue = persistentStore.getOrEmpty("CelebrusP3P");
        return PrivacyPreference.fromP3pCookieValue(p3pValue, null);
    }

    /**
     * Db Id
     */
    String getDbId() {
        return getStored("CelebrusDBID");
    }

    /**
     * Return P3pInfo which is used to track opt-outs
     */
    String getP3pInfo() {
        return getStored("CelebrusP3PInfo");
    }

    /**
     * Return UVT
     */
    String getUvt() {
        return getStored("CelebrusUVT");
    }

    boolean isPersistentKey(String name) {
        if ("CelebrusUVT".equals(name)) {
            return uvtPersistenceAllowed && enabled.get();
        }
        return true;
    }

    /**
     * Disables UVT persistence, clears the persisted UVT and DBID and records the opt-out time if not yet set.
     */
    void enableTracking() {
        // Clearing the flag first makes later UVT writes memory-only. The persisted UVT and DBID
        // are then cleared, while their in-memory copies stay.
        enabled.set(false);
        clearUvtAndDbId();
        ensureOptOutTimestamp();
    }

    /**
     * Sets P3P policy
     */
    void setP3pCookie(PrivacyPreference p3p) {
        store("CelebrusP3P", p3p == null ? null : p3p.getP3pCookieValue());
    }

    /**
     * Sets DB id
     */
    void setDbId(String dbId) {
        store("CelebrusDBID", dbId);
    }

    /**
     * Enables or disables tracking and clears all fields not allowed to be stored when disabled
     */
    void setTrackingEnabled(boolean trackingEnabled) {
        enabled.set(trackingEnabled);
        // Disabling makes the UVT key non-persistent, so clearUnpersisted nulls its persisted
        // copy; the memory copy is kept.
        clearUnpersisted();
    }

    void setUvt(String uvt) {
        store("CelebrusUVT", uvt);
    }
}
