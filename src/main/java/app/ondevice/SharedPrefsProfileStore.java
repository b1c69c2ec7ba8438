/*
 * Keeps an on-device profile in Android SharedPreferences: per-model signal records and
 * per-content action stats, each bucketed by the TimeRange of its most recent time, plus a config
 * taken from a session response and a serialized ClassifierBundle. The constructor loads both stat
 * maps, drops entries older than a year, re-buckets the rest and makes sure a TODAY bucket exists.
 * Writes touch only the TODAY buckets and then call saveAll, which persists both maps in full and
 * sets the stale flag. While that flag is set, getContents and getSignalsData rebuild their arrays
 * on every call.
 */
package app.ondevice;

import android.content.Context;
import android.content.SharedPreferences;

import app.tracking2.CommonUtils;
import app.tracking2.MapUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SharedPrefsProfileStore implements OnDeviceStorage {

    /**
     * Last summary arrays handed out by getSignalsData and getContents. They are rebuilt when null
     * or while stale is true.
     */
    private JSONArray signalCache;
    private JSONArray actionCache;
    /**
     * Time bucket, then model UUID, then signal name, then record.
     */
    private final Map<TimeRange, Map<UUID, Map<String, SignalRecord>>> signalStats;
    /**
     * Time bucket, then content UUID, then stats.
     */
    private final Map<TimeRange, Map<UUID, ContentActionStats>> actionStats;
    private final String ownerId;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;
    /**
     * Written only through setEnabled and read through isAllowed. saveAll sets it to true.
     */
    private boolean stale;
    /**
     * Subset of the last session response, or null when none was stored or the stored text failed
     * to parse.
     */
    private JSONObject config;

    public SharedPrefsProfileStore(Context context, String ownerId) {
        this.ownerId = ownerId;
        this.prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        // prefs must be assigned before these loads, because they read from it.
        this.signalStats = loadSignals();
        this.actionStats = loadActions();
        // Pruning runs after both loads and re-buckets every entry by TimeRange.forDate of its
        // recent time, evaluated now.
        pruneOldSignals();
        pruneOldActions();
        // The TODAY buckets must exist because storeEvent, setSessionUuid, updateModels and
        // buildInterestsJson dereference get(TODAY) without a null check.
        MapUtils.getOrPut(signalStats, TimeRange.TODAY, new HashMap<>());
        MapUtils.getOrPut(actionStats, TimeRange.TODAY, new HashMap<>());
        this.config = loadConfig();
        stale = isAllowed();
    }

    /**
     * Wraps one feature array. For the name "Signal", the key becomes "ProfileBuilder/Signal".
     */
    private JSONObject buildFeature(String name, String type, JSONArray items) throws JSONException {
        return new JSONObject()
                .put("FeatureKey", String.format("%s/%s", "ProfileBuilder", name))
                .put("FeatureValue", items)
                .put("FeatureName", name)
                .put("FeatureType", type);
    }

    /**
     * Builds a new map instead of removing entries while iterating, then swaps its contents into
     * the final field. Entries in MORE_THAN_A_YEAR are dropped, and each kept entry records how
     * long ago its recent time was.
     */
    private void pruneOldActions() {
        Date now = new Date();
        Map<TimeRange, Map<UUID, ContentActionStats>> pruned = new HashMap<>();
        for (Map<UUID, ContentActionStats> group : actionStats.values()) {
            for (Map.Entry<UUID, ContentActionStats> actionEntry : group.entrySet()) {
                UUID contentUuid = actionEntry.getKey();
                ContentActionStats stats = actionEntry.getValue();
                TimeRange range = TimeRange.forDate(stats.getRecentTime());
                if (TimeRange.MORE_THAN_A_YEAR == range) {
                    continue;
                }
                MapUtils.getOrPut(pruned, range, new HashMap<>()).put(contentUuid, stats);
                stats.setDurationMs(now.getTime() - stats.getRecentTime().getTime());
            }
        }
        actionStats.clear();
        actionStats.putAll(pruned);
    }

    /**
     * Works the same way as pruneOldActions, one level deeper. Each kept record's timeAgo is set
     * to the milliseconds since its recent time.
     */
    private void pruneOldSignals() {
        Date now = new Date();
        Map<TimeRange, Map<UUID, Map<String, SignalRecord>>> pruned = new HashMap<>();
        for (Map<UUID, Map<String, SignalRecord>> group3 : signalStats.values()) {
            for (Map.Entry<UUID, Map<String, SignalRecord>> modelEntry : group3.entrySet()) {
                UUID modelUuid = modelEntry.getKey();
                Map<String, SignalRecord> group1 = modelEntry.getValue();
                for (Map.Entry<String, SignalRecord> signalEntry : group1.entrySet()) {
                    String signalName = signalEntry.getKey();
                    SignalRecord record = signalEntry.getValue();
                    TimeRange range = TimeRange.forDate(record.getRecent());
                    if (TimeRange.MORE_THAN_A_YEAR == range) {
                        continue;
                    }
                    MapUtils.getOrPut(MapUtils.getOrPut(pruned, range, new HashMap<>()), modelUuid, new HashMap<>()).put(signalName, record);
                    record.setTimeAgo(now.getTime() - record.getRecent().getTime());
                }
            }
        }
        signalStats.clear();
        signalStats.putAll(pruned);
    }

    private JSONArray getActionArray() {
        return buildActionArray(false);
    }

    /**
     * With includeId true, each entry uses its full toJson, the form that parseActions reads back.
     * With false, it uses the summary with timeBin added. An entry that fails to serialize is
     * reported and skipped, and the rest are still written.
     */
    private JSONArray buildActionArray(boolean includeId) {
        JSONArray result = new JSONArray();
        for (Map.Entry<TimeRange, Map<UUID, ContentActionStats>> group : actionStats.entrySet()) {
            TimeRange range = group.getKey();
            for (Map.Entry<UUID, ContentActionStats> actionEntry : group.getValue().entrySet()) {
                ContentActionStats stats = actionEntry.getValue();
                try {
                    if (includeId) {
                        result.put(stats.toJson());
                    } else {
                        result.put(buildActionJson(range, stats));
                    }
                } catch (JSONException error) {
                    CommonUtils.reportError(error);
                }
            }
        }
        return result;
    }

    private JSONArray getSignalArray() {
        return buildSignalArray(false);
    }

    /**
     * Works like buildActionArray: full record JSON for storage, or summaries carrying signalName,
     * timeBin and modelUUID. Failing records are reported and skipped.
     */
    private JSONArray buildSignalArray(boolean includeId) {
        JSONArray result = new JSONArray();
        for (Map.Entry<TimeRange, Map<UUID, Map<String, SignalRecord>>> group3 : signalStats.entrySet()) {
            TimeRange range = group3.getKey();
            for (Map<String, SignalRecord> group2 : group3.getValue().values()) {
                for (SignalRecord record : group2.values()) {
                    try {
                        if (includeId) {
                            result.put(record.toJson());
                        } else {
                            result.put(buildSignalJson(range, record));
                        }
                    } catch (JSONException error) {
                        CommonUtils.reportError(error);
                    }
                }
            }
        }
        return result;
    }

    /**
     * toActionJson leaves out contentUUID, so it is added here together with the bucket name as
     * timeBin.
     */
    private JSONObject buildActionJson(TimeRange range, ContentActionStats stats) throws JSONException {
        return stats.toActionJson()
                .put("timeBin", range.getName())
                .put("contentUUID", CommonUtils.formatUuid(stats.getContentId()));
    }

    private JSONObject buildSignalJson(TimeRange range, SignalRecord record) throws JSONException {
        return record.toSummaryJson()
                .put("signalName", record.getSignalName())
                .put("timeBin", range.getName())
                .put("modelUUID", CommonUtils.formatUuid(record.getModelUuid()));
    }

    /**
     * Groups parsed entries by the TimeRange of their recent time, then by content UUID. One
     * malformed entry aborts the whole parse.
     */
    private Map<TimeRange, Map<UUID, ContentActionStats>> parseActions(JSONArray data) throws JSONException {
        Map<TimeRange, Map<UUID, ContentActionStats>> result = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            ContentActionStats stats = new ContentActionStats(entry);
            MapUtils.getOrPut(MapUtils.getOrPut(result, TimeRange.forDate(stats.getRecentTime()), new HashMap<>()), stats.getContentId(), stats);
        }
        return result;
    }

    private Map<TimeRange, Map<UUID, Map<String, SignalRecord>>> parseSignals(JSONArray data) throws JSONException {
        Map<TimeRange, Map<UUID, Map<String, SignalRecord>>> result = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            SignalRecord record = new SignalRecord(entry);
            MapUtils.getOrPut(MapUtils.getOrPut(MapUtils.getOrPut(result, TimeRange.forDate(record.getRecent()), new HashMap<>()), record.getModelUuid(), new HashMap<>()), record.getSignalName(), record);
        }
        return result;
    }

    /**
     * A missing key gives an empty map. Stored text that fails to parse is reported and also
     * treated as empty, and the next saveAll overwrites it.
     */
    private Map<TimeRange, Map<UUID, ContentActionStats>> loadActions() {
        if (!prefs.contains(actionsKey())) {
            return new HashMap<>();
        }
        String raw = prefs.getString(actionsKey(), null);
        try {
            return parseActions(new JSONArray(raw));
        } catch (JSONException error) {
            CommonUtils.reportError(error);
            return new HashMap<>();
        }
    }

    private Map<TimeRange, Map<UUID, Map<String, SignalRecord>>> loadSignals() {
        if (!prefs.contains(signalsKey())) {
            return new HashMap<>();
        }
        String raw = prefs.getString(signalsKey(), null);
        try {
            return parseSignals(new JSONArray(raw));
        } catch (JSONException error) {
            CommonUtils.reportError(error);
            return new HashMap<>();
        }
    }

    /**
     * Unlike the stat loaders, a parse failure here is not reported. The store then behaves as if
     * no config had been received.
     */
    private JSONObject loadConfig() {
        if (!prefs.contains(configKey())) {
            return null;
        }
        try {
            String raw = prefs.getString(configKey(), null);
            return new JSONObject(raw);
        } catch (JSONException error) {
            return null;
        }
    }

    /**
     * Rewrites both stored arrays in full, replacing the previous values, and sets the stale flag
     * so cached summaries are rebuilt. apply commits the edits asynchronously.
     */
    private void saveAll() {
        this.setEnabled(true);
        this.prefsEditor
                .putString(signalsKey(), buildSignalArray(true).toString())
                .putString(actionsKey(), buildActionArray(true).toString())
                .apply();
    }

    public String enabledKey() {
        return StorageKeys.getNewDataKey(this);
    }

    public String prefsName() {
        return StorageKeys.getStorageKey(this);
    }

    public String signalsKey() {
        return StorageKeys.getInterestsKey(this);
    }

    public String configKey() {
        return StorageKeys.getSessionResponseKey(this);
    }

    public String actionsKey() {
        return StorageKeys.getContentsKey(this);
    }

    public String rulesKey() {
        return StorageKeys.getDictionaryKey(this);
    }

    /**
     * Returns the owner id passed to the constructor.
     */
    @Override
    public String getKeyPrefix() {
        return this.ownerId;
    }

    @Override
    public void setSessionUuid(UUID contentActionUUID) {
        // Only today's bucket is searched for the UUID. When nothing matches, no count changes but
        // the store is still saved.
        TimeRange range = TimeRange.TODAY;
        ContentActionStats stats = actionStats.get(range).get(contentActionUUID);
        if (stats != null) {
            stats.setClickCount(stats.getClickCount() + 1);
        }
        saveAll();
    }

    @Override
    public JSONObject getSessionResponse() {
        if (this.config == null) {
            return null;
        }
        return this.config.optJSONObject("signals");
    }

    @Override
    public boolean isDataValid() {
        // True only when a config exists and its collectOnDeviceProfile flag is true.
        return config != null && this.config.optBoolean("collectOnDeviceProfile");
    }

    @Override
    public void updateModels(List<ClassificationResult> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        Date now = new Date();
        TimeRange range = TimeRange.TODAY;
        Map<UUID, Map<String, SignalRecord>> modelStats = this.signalStats.get(range);
        for (ClassificationResult model : models) {
            // Only signals already recorded today are updated; others are ignored. Example: last
            // seen at 10:00 and now 10:05 gives a timeAgo of 5 minutes, adds 5 minutes to the
            // duration, and moves recent to 10:05.
            if  (modelStats.containsKey(model.getModelUuid()) && modelStats.get(model.getModelUuid()).containsKey(model.getSignalName())) {
                SignalRecord record = modelStats.get(model.getModelUuid()).get(model.getSignalName());
                record.setTimeAgo(now.getTime() - record.getRecent().getTime());
                record.setDuration(record.getDuration() + (now.getTime() - record.getRecent().getTime()));
                record.setRecent(now);
            }
        }
        saveAll();
    }

    @Override
    public JSONArray getContents() {
        // The cached array is reused only while stale is false. After any save, it is rebuilt on
        // every call.
        if (this.actionCache == null || isAllowed()) {
            this.actionCache = getActionArray();
        }
        return this.actionCache;
    }

    @Override
    public JSONArray buildInterestsJson(List<ClassificationResult> models) throws JSONException {
        if (models == null || models.isEmpty()) {
            return new JSONArray();
        }
        JSONArray result = new JSONArray();
        TimeRange range = TimeRange.TODAY;
        Map<UUID, Map<String, SignalRecord>> modelStats = this.signalStats.get(range);
        for (ClassificationResult model : models) {
            // Missing model and signal entries are created in today's bucket. Each result in the
            // list adds one to its record's count and one summary to the returned array.
            Map<String, SignalRecord> group = MapUtils.getOrPut(modelStats, model.getModelUuid(), new HashMap<>());
            SignalRecord record = MapUtils.getOrPut(group, model.getSignalName(), new SignalRecord(model));
            record.setCount(record.getCount() + 1);
            result.put(buildSignalJson(range, record));
        }
        saveAll();
        return result;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.stale = enabled;
        // The flag is persisted under enabledKey as well as kept in memory.
        this.prefsEditor.putBoolean(enabledKey(), enabled).apply();
    }

    @Override
    public JSONArray getDictionary() {
        if (config == null) {
            return null;
        }
        return config.optJSONArray("onDeviceRules");
    }

    @Override
    public ClassifierBundle getSignalSet() {
        // Parsed again from preferences on each call. Absent or unparsable data gives null.
        if (!prefs.contains(rulesKey())) {
            return null;
        }
        try {
            String raw = prefs.getString(rulesKey(), null);
            return new ClassifierBundle(new JSONObject(raw));
        } catch (JSONException error) {
            CommonUtils.reportError(error);
            return null;
        }
    }

    @Override
    public JSONArray getNewOnDeviceData() throws JSONException {
        // Returns two features, signal summaries and action summaries, both typed "Label".
        return new JSONArray()
                .put(buildFeature("Signal", "Label", getSignalsData()))
                .put(buildFeature("Personalisation", "Label", getContents()));
    }

    @Override
    public void setSignalSet(ClassifierBundle signals) {
        try {
            // signals must not be null, because only JSONException is caught here.
            this.prefsEditor.putString(rulesKey(), signals.toJson().toString()).apply();
        } catch (JSONException error) {
            CommonUtils.reportError(error);
        }
    }

    @Override
    public JSONArray getSignalsData() {
        if ((this.signalCache == null) || isAllowed()) {
            this.signalCache = getSignalArray();
        }
        return this.signalCache;
    }

    @Override
    public boolean isCollectionEnabled() {
        return (config != null) && config.optBoolean("onDeviceEnabled");
    }


    @Override
    public void storeSessionResponse(JSONObject sessionResponse) {
        try {
            // config is replaced before any parsing, so if a required flag below is missing, a
            // partly filled config stays in memory and is not written.
            config = new JSONObject();
            // onDeviceRules and signals arrive as strings that hold JSON and are parsed into an
            // array and an object. Both are optional.
            if (sessionResponse.has("onDeviceRules")) {
                config.put("onDeviceRules", new JSONArray(sessionResponse.getString("onDeviceRules")));
            }
            if (sessionResponse.has("signals")) {
                config.put("signals", new JSONObject(sessionResponse.getString("signals")));
            }
            // Both flags are required. getBoolean throws if one is absent, and the catch reports
            // the error.
            config.put("onDeviceEnabled", sessionResponse.getBoolean("onDeviceEnabled"));
            config.put("collectOnDeviceProfile", sessionResponse.getBoolean("collectOnDeviceProfile"));
            prefsEditor.putString(configKey(), config.toString()).apply();
        } catch (JSONException error) {
            CommonUtils.reportError(error);
        }
    }

    @Override
    public boolean isAllowed() {
        return stale;
    }

    @Override
    public void storeEvent(ActionEvent event) {
        Map<UUID, ContentActionStats> group = actionStats.get(TimeRange.TODAY);
        // Stats are keyed by the event's content UUID in today's bucket and are created from the
        // event with recentTime set to now.
        MapUtils.getOrPut(group, event.getContentId(), new ContentActionStats(event));
        saveAll();
    }
}
