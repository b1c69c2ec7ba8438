/*
 * Mutable per-signal statistics record (count, most recent time, time ago, duration) tied to a
 * model name and UUID. It can be read from JSON, created fresh from a ClassificationResult, and
 * written back as full JSON or as a shorter summary.
 */
package app.ondevice;

import app.tracking2.CommonUtils;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class SignalRecord {

    private String signalName;
    private int count;
    private Date recent;
    private long timeAgo;
    private long duration;
    private String modelName;
    private UUID modelUuid;

    public SignalRecord(JSONObject json) throws JSONException {
        populate(json);
    }

    /**
     * signalName, modelName and modelUUID are required, since getString throws JSONException when
     * they are missing. The numeric fields default to 0, so a missing "recent" becomes the epoch
     * date.
     */
    public void populate(JSONObject json) throws JSONException {
        signalName = json.getString("signalName");
        count = json.optInt("count", 0);
        recent = new Date(json.optLong("recent", 0L));
        timeAgo = json.optLong("timeAgo", 0L);
        duration = json.optLong("duration", 0L);
        modelName = json.getString("modelName");
        modelUuid = CommonUtils.parseUuid(json.getString("modelUUID"));
    }

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }

    public UUID getModelUuid() {
        return modelUuid;
    }

    public Date getRecent() {
        return recent;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            final SignalRecord signalRecord = (SignalRecord) obj;
            if (count == signalRecord.count && timeAgo == signalRecord.timeAgo && duration ==
                    signalRecord.duration && Objects.equals(signalName, signalRecord.signalName) && Objects.equals(recent, signalRecord.recent) && Objects.equals(modelName, signalRecord.modelName) && Objects.equals(modelUuid, signalRecord.modelUuid)) {
                equal = true;
            }
        }
        return equal;
    }

    public String getSignalName() {
        return signalName;
    }

    /**
     * Uses the same keys populate reads, so a record survives a toJson and populate round trip.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("signalName", signalName)
                .put("count", count)
                .put("recent", recent.getTime())
                .put("timeAgo", timeAgo)
                .put("duration", duration)
                .put("modelName", modelName)
                .put("modelUUID", CommonUtils.formatUuid(modelUuid));
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int hashCode() {
        // Every setter changes a hashed field, so the hash of a record differs after any setter
        // call.
        return Objects.hash(signalName, count, recent, timeAgo, duration, modelName, modelUuid);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRecent(Date recent) {
        this.recent = recent;
    }

    public void setTimeAgo(long timeAgo) {
        this.timeAgo = timeAgo;
    }

    /**
     * Uses different key names from toJson and omits signalName and the model UUID, so populate
     * cannot read this output.
     */
    public JSONObject toSummaryJson() throws JSONException {
        return new JSONObject()
                .put("count", count)
                .put("recentTimestamp", recent.getTime())
                .put("timeAgo", timeAgo)
                .put("durationMilliseconds", duration)
                .put("modelName", modelName);
    }

    public SignalRecord(ClassificationResult classificationResult) {
        // A fresh record starts with count 0, the current time as recent, and zero timeAgo and
        // duration.
        this(classificationResult.getSignalName(), 0, new Date(), 0L, 0L, classificationResult
                .getModelName(), classificationResult.getModelUuid());
    }

    public SignalRecord(String signalName, int count, Date recent, long timeAgo, long duration, String modelName, UUID modelUuid) {
        this.signalName = signalName;
        this.count = count;
        this.recent = recent;
        this.timeAgo = timeAgo;
        this.duration = duration;
        this.modelName = modelName;
        this.modelUuid = modelUuid;
    }
}
