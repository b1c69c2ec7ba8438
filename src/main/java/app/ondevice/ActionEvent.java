/*
 * Carries one content action as action, rule and content UUIDs plus action, click and view
 * counters, read from explicit values or from a JSON object, for ContentActionStats to copy.
 */
package app.ondevice;

import app.tracking2.CommonUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class ActionEvent {

    private final UUID actionId;
    private final UUID ruleId;
    private final UUID contentId;
    private final String customId;
    private final int actionCount;
    private final int clickCount;
    private final int visibleCount;

    public ActionEvent(UUID actionId, UUID ruleId, UUID contentId, String customId, int actionCount, int clickCount, int visibleCount) {
        this.actionId = actionId;
        this.ruleId = ruleId;
        this.contentId = contentId;
        this.customId = customId;
        this.actionCount = actionCount;
        this.clickCount = clickCount;
        this.visibleCount = visibleCount;
    }

    public int getActionCount() {
        return actionCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public UUID getActionId() {
        return actionId;
    }

    public UUID getContentId() {
        return contentId;
    }

    public String getCustomId() {
        return customId;
    }

    public UUID getRuleId() {
        return ruleId;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * actionID, ruleID and contentID are required and throw if absent, while a missing customID
     * becomes the empty string through optString. Each event parsed this way counts as one action
     * with no clicks and no views (1, 0, 0).
     */
    public ActionEvent(JSONObject data) throws JSONException {
        this(
                CommonUtils.parseUuid(data.getString("actionID")),
                CommonUtils.parseUuid(data.getString("ruleID")),
                (CommonUtils.parseUuid(data.getString("contentID"))),
                data.optString("customID"),
                1,
                0,
                0);
    }
}
