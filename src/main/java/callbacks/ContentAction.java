/*
 * Parses one JSON content action into a value holding its identifiers, target locator, display
 * mode, replacement content and attributes. Optional string fields go through optString and become
 * null when they are missing or JSON null. csaAction, csaNumber, attributesArray and each
 * attributeIsRegEx are required, so a missing one makes its getter throw JSONException. Only the
 * action, target and target type are exposed, and those are the three values CallbackKey matches
 * callbacks on.
 */
package callbacks;

import com.ixmefen.android.dependencies.ContentFormat;
import com.ixmefen.android.dependencies.ImageDisplayMode;
import com.ixmefen.android.dependencies.LocatorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentAction extends Action {
  private final ImageDisplayMode action;
  private final String target;
  private final LocatorType targetType;
  private final String sessionKey;
  private final String ruleUuid;
  private final String actionUuid;
  private final String contentUuid;
  private final String customId;
  private final ContentFormat replacementContentType;
  private final String content;
  private final String replacementUrl;
  private final long csaNumber;
  /**
   * parse wraps this list as unmodifiable, but the constructor stores whatever list it is given.
   */
  private final List<ContentAttribute> attributes;

  ContentAction(
      final String sessionKey,
      final long csaNumber,
      final String ruleUuid,
      final String actionUuid,
      final String contentUuid,
      final String customId,
      final LocatorType targetType,
      final String target,
      final ImageDisplayMode action,
      final ContentFormat replacementContentType,
      final String content,
      final String replacementUrl,
      final List<ContentAttribute> attributes) {
    this.sessionKey = sessionKey;
    this.csaNumber = csaNumber;
    this.ruleUuid = ruleUuid;
    this.actionUuid = actionUuid;
    this.contentUuid = contentUuid;
    this.customId = customId;
    this.targetType = targetType;
    this.target = target;
    this.action = action;
    this.replacementContentType = replacementContentType;
    this.content = content;
    this.replacementUrl = replacementUrl;
    this.attributes = attributes;
  }

  public static ContentAction parse(JSONObject json) throws JSONException {
    final String ruleUuid = optString(json, "ruleID");
    final String actionUuid = optString(json, "actionID");
    final String contentUuid = optString(json, "contentID");
    // Like the other optional fields, a missing replacementContentType is stored as null.
    final String replacementContentTypeName = optString(json, "replacementContentType");
    final ContentFormat replacementContentType =
        replacementContentTypeName == null ? null : ContentFormat.valueOf(replacementContentTypeName);
    final String content = optString(json, "content");
    final String replacementUrl = optString(json, "replacementurl");
    // csaAction is read as an integer code and converted by ImageDisplayMode.from, unlike the
    // string-named values around it.
    final ImageDisplayMode action = ImageDisplayMode.from(json.getInt("csaAction"));
    final String targetType = optString(json, "idType");
    final LocatorType locatorType =
        (targetType == null || "FIXED_PAGE_LOCATION".equals(targetType))
            ? null
            : LocatorType.valueOf(targetType);
    final String target = optString(json, "idValue");
    final String customId = optString(json, "customID");
    final long csaNumber = json.getLong("csaNumber");
    final String sessionKey = optString(json, "contentKey");

    // Attributes are collected in JSON order. An empty attributesArray yields an empty list, but a
    // missing one throws.
    final List<ContentAttribute> attributes = new ArrayList<>();
    final JSONArray jsonAttributeArray = json.getJSONArray("attributesArray");
    for (int ii = 0, stopAt = jsonAttributeArray.length(); ii < stopAt; ii++) {
      final JSONObject jsonAttributeObj = jsonAttributeArray.getJSONObject(ii);
      final ContentAttribute contentAttribute =
          ContentAttribute.create(
              optString(jsonAttributeObj, "attributeType"),
              optString(jsonAttributeObj, "attributeValue"),
              jsonAttributeObj.getBoolean("attributeIsRegEx"));
      attributes.add(contentAttribute);
    }
    return new ContentAction(
        sessionKey,
        csaNumber,
        ruleUuid,
        actionUuid,
        contentUuid,
        customId,
        locatorType,
        target,
        action,
        replacementContentType,
        content,
        replacementUrl,
        Collections.unmodifiableList(attributes));
  }

  /**
   * Checking isNull as well as has makes a key explicitly set to JSON null come back as Java null,
   * the same as an absent key.
   */
  private static String optString(JSONObject object, String key) throws JSONException {
    return object.has(key) && !object.isNull(key) ? object.getString(key) : null;
  }

  public ImageDisplayMode getAction() {
    return action;
  }

  public String getTarget() {
    return target;
  }

  public LocatorType getTargetType() {
    return targetType;
  }

  @Override
  public String toString() {
    // Lists only the session key, csa number and the three identifiers; target, content and
    // attributes are left out.
    return "sessionKey="
        + sessionKey
        + "; csaNumber="
        + csaNumber
        + "; ruleUUID="
        + ruleUuid
        + "; actionUUID="
        + actionUuid
        + "; contentUUID="
        + contentUuid;
  }
}
