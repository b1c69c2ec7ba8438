/*
 * Holds the counts for one piece of content, with the time of its latest action and its content,
 * action and rule UUIDs, and converts them to and from JSON for the profile store. toJson writes
 * every persisted field in the form that readJson reads back, while toActionJson leaves out
 * contentUUID for summaries. Stats can also be built from an ActionEvent, stamped with the current
 * time.
 */
package app.ondevice;

import app.tracking2.CommonUtils;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class ContentActionStats {

    private int actionCount;
    private int visibleCount;
    private int clickCount;
    private Date recentTime;
    private UUID contentId;
    private UUID contentActionId;
    private UUID ruleId;
    private String customId;
    /**
     * Elapsed time since recentTime, set when the store prunes old entries. Neither JSON method
     * writes it.
     */
    private long durationMs;

    public ContentActionStats(JSONObject entry) throws JSONException {
        this.readJson(entry);
    }

    public void readJson(JSONObject entry) throws JSONException {
        // actionCount, recentTimestamp and the three UUIDs are required and throw if absent.
        // visibleCount and clickCount default to 0, and customID defaults to null.
        this.actionCount = entry.getInt("actionCount");
        this.visibleCount = entry.optInt("visibleCount", 0);
        this.clickCount = entry.optInt("clickCount", 0);
        this.recentTime = new Date(entry.getLong("recentTimestamp"));
        this.contentId = CommonUtils.parseUuid(entry.getString("contentUUID"));
        this.contentActionId = CommonUtils.parseUuid(entry.getString("contentActionUUID"));
        this.ruleId = CommonUtils.parseUuid(entry.getString("ruleUUID"));
        this.customId = entry.optString("customID", null);
    }

    public int getClickCount() {
        return clickCount;
    }

    public UUID getContentId() {
        return contentId;
    }

    public Date getRecentTime() {
        return this.recentTime;
    }

    /**
     * put with a null customId removes the key, so a missing customID reads back as null through
     * readJson's optString default.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("actionCount", this.actionCount)
                .put("visibleCount", this.visibleCount)
                .put("clickCount", this.clickCount)
                .put("recentTimestamp", this.recentTime.getTime())
                .put("contentUUID", CommonUtils.formatUuid(contentId))
                .put("contentActionUUID", CommonUtils.formatUuid(contentActionId))
                .put("ruleUUID", CommonUtils.formatUuid(ruleId))
                .put("customID", this.customId);
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * Same fields as toJson without contentUUID; the store adds it back when it builds summaries.
     */
    public JSONObject toActionJson() throws JSONException {
        return new JSONObject()
                .put("actionCount", this.actionCount)
                .put("visibleCount", this.visibleCount)
                .put("clickCount", this.clickCount)
                .put("recentTimestamp", this.recentTime.getTime())
                .put("contentActionUUID", CommonUtils.formatUuid(contentActionId))
                .put("ruleUUID", CommonUtils.formatUuid(ruleId))
                .put("customID", this.customId);
    }

    /**
     * The date is taken here, so recentTime marks when these stats were created from the event,
     * not any time carried by the event.
     */
    public ContentActionStats(ActionEvent event) {
        this(event.getActionCount(),
                event.getVisibleCount(),
                event.getClickCount(),
                new Date(),
                event.getContentId(),
                event.getActionId(),
                event.getRuleId(),
                event.getCustomId());
    }

    public ContentActionStats(int actionCount, int visibleCount, int clickCount, Date recentTime, UUID contentId, UUID contentActionId, UUID ruleId, String customId) {
        this.actionCount = actionCount;
        this.visibleCount = visibleCount;
        this.clickCount = clickCount;
        this.recentTime = recentTime;
        this.contentId = contentId;
        this.contentActionId = contentActionId;
        this.ruleId = ruleId;
        this.customId = customId;
    }
}
