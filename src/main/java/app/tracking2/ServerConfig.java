/*
 * Immutable holder of the session configuration returned by the server. fromJson builds it from a
 * JSON reply, and parseConfigString builds it from a semicolon-separated body inside <config>
 * tags; looksLikeXml tells the two forms apart by a leading '{'. Both parsers fall back to the
 * caller's SessionContext for config flags when the input has none. The exception rules are copied
 * on the way in and on the way out, so no holder can change the array another holder sees.
 */
package app.tracking2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server configuration parsed from a JSON response or a config string.
 */
public final class ServerConfig {
    private final boolean deviceTrackingPermitted;


    private final long sessionNumber;
    private final long csaNumber;
    private final String databaseId;
    private final String realTimeId;
    private final String sessionKey;
    private final String pageInstanceKey;
    private final String uniqueVisitorTracking;
    private final String licenceId;
    private final long configFlags;
    private final boolean sseAvailable;
    private final String crossDomainLinkDecoration;
    private final String loadBalancerId;
    /**
     * Shallow copy of the constructor's array; the rule objects themselves are shared.
     */
    private final ConfigRule[] exceptionRules;

    /**
     * Shorter form that leaves crossDomainLinkDecoration and loadBalancerId null.
     */
    ServerConfig(boolean deviceTrackingPermitted, long sessionNumber, long csaNumber, String databaseId,
                 String realTimeId, String sessionKey, String pageInstanceKey, String uniqueVisitorTracking,
                 String licenceId, long configFlags, boolean sseAvailable, ConfigRule... exceptionRules) {
        this(deviceTrackingPermitted, sessionNumber, csaNumber, databaseId, realTimeId, sessionKey, pageInstanceKey, uniqueVisitorTracking, licenceId, configFlags, sseAvailable, null, null, exceptionRules);
    }

    /**
     * Returns null when the reply has no "config" object. sessionNumber, csaNumber, licenceId,
     * isDeviceTrackingPermitted, sessionKey, pageInstanceKey and isSseAvailable are required, and
     * a missing one throws JSONException. Optional keys become null, or an empty rule array.
     * current is used only when configFlags is absent, and must then be non-null.
     */
    static ServerConfig fromJson(JSONObject json, SessionContext current) throws JSONException {
        if (!json.has("config")) {
            return null;
        }

        JSONObject child = json.getJSONObject("config");
        long sessionNumber = child.getLong("sessionNumber");
        long csaNumber = child.getLong("csaNumber");
        String licenceId = child.getString("licenceId");
        boolean deviceTrackingAllowed = child.getBoolean("isDeviceTrackingPermitted");
        // isNull is true for an absent key as well as for JSON null, so both give a null UVT.
        String uvt = child.isNull("uvt") ? null : child.getString("uvt");
        Long configFlagsObj = null;
        if (child.has("configFlags")) {
            configFlagsObj = child.getLong("configFlags");
        }
        String databaseId = child.has("databaseId") ? child.getString("databaseId") : null;
        String realTimeId = child.has("realTimeId") ? child.getString("realTimeId") : null;
        String sessionKey = child.getString("sessionKey");
        String pageInstanceKey = child.getString("pageInstanceKey");
        boolean sseAvailable = child.getBoolean("isSseAvailable");
        String crossDomainLinkDecoration =  child.has("crossDomainLinkDecoration") ? child.getString("crossDomainLinkDecoration") : null;
        String loadBalancerId =  child.has("loadBalancerId") ? child.getString("loadBalancerId") : null;
        JSONArray jsonRules = child.has("exceptionRules") ? child.getJSONArray("exceptionRules") : null;
        ConfigRule[] exceptionRules = jsonRules != null ? ConfigRule.parseAll(jsonRules) : new ConfigRule[0];
        return new ServerConfig( deviceTrackingAllowed, sessionNumber, csaNumber, databaseId, realTimeId, sessionKey, pageInstanceKey, uvt, licenceId, configFlagsObj != null ? configFlagsObj : current.getConfigFlags(), sseAvailable, crossDomainLinkDecoration, loadBalancerId, exceptionRules);
    }



    /**
     * Parses a cookie returning the value or null if it cannot be parsed.
     *
     * @param cookie  cookie to parse
     * @param current current session info (required for config flags)
     * @return session info
     */
    static ServerConfig parseConfigString(String cookie, SessionContext current) {
        if (cookie == null) {
            return null;
        }
        if (!looksLikeXml(cookie)) {
            return null;
        }
        String main = extractConfigBody(cookie);
        if (main == null) {
            return null;
        }
        String[] eggParts = main.split(";");
        if (eggParts.length > 6) {
            return null;
        }
        // Fields by position: session number, CSA number, an underscore-joined id triple, licence
        // id, UVT and optional flags; a numeric part that is not a number throws
        // NumberFormatException. For "<config>5;7;a_b_c;L;U</config>" this gives session 5, CSA 7,
        // databaseId a, realTimeId b, sessionKey c, licence L and UVT U.
        long sessionNumber = Long.parseLong(eggParts[0]);
        long csaNumber = Long.parseLong(eggParts[1]);
        String[] guidParts = eggParts[2].split("_");
        String licenceId = eggParts[3];
        String uvt = eggParts[4];
        // The constant applies only when there is no sixth part and current has zero flags.
        // current is dereferenced only when the sixth part is missing, because the length check
        // below short-circuits.
        long configFlags = eggParts.length >= 6 ? Long.parseLong(eggParts[5]) : 70298946354975L;
        // without flags in the string, the current non-zero flags are kept
        if (eggParts.length < 6 && current.getConfigFlags() != 0) {
            configFlags = current.getConfigFlags();
        }
        // Missing id parts become null; "a_b" leaves sessionKey null.
        String databaseId = guidParts.length > 0 ? guidParts[0] : null;
        String realTimeId = guidParts.length > 1 ? guidParts[1] : null;
        String sessionKey = guidParts.length > 2 ? guidParts[2] : null;
        // The string form always gives device tracking permitted, an empty page instance key and
        // no SSE, with no link decoration, load balancer or rules.
        return new ServerConfig(true, sessionNumber, csaNumber, databaseId, realTimeId, sessionKey, "", uvt, licenceId, configFlags, false);
    }

    /**
     * Returns the text from index 8 up to the first closing tag found from index 8 onward. It
     * returns null when either tag is missing or the closing tag does not come after the opening
     * one; "<config>x</config>" gives "x".
     */
    static String extractConfigBody(String value) {
        int start = value.indexOf("<config>");
        int end = value.indexOf("</config", 8);
        if (start != -1 && end != -1 && end > start) {
            return value.substring("<config>".length(), end);
        } else {
            return null;
        }
    }

    /**
     * Only a leading '{' counts as JSON, so any other text, including an empty string, is treated
     * as the tagged form.
     */
    static boolean looksLikeXml(String text) {
        return !text.startsWith("{");
    }

    long getConfigFlags() {
        return configFlags;
    }

    String getCrossDomainLinkDecoration() {
        return crossDomainLinkDecoration;
    }
    long getCsaNumber() {
        return csaNumber;
    }

    /**
     * Database id
     */
    @Deprecated
    String getDatabaseId() {
        return this.databaseId;
    }

    ConfigRule[] getExceptionRules() {
        // Returns a copy, so callers cannot reorder or replace the stored rules.
        return exceptionRules.clone();
    }
    /**
     * Licence id
     */
    String getLicenceId() {
        return this.licenceId;
    }

    String getLoadBalancerId() {
        return loadBalancerId;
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
        return this.sessionNumber;
    }

    String getUniqueVisitorTracking() {
        return uniqueVisitorTracking;
    }

    boolean isDeviceTrackingPermitted() {
        return deviceTrackingPermitted;
    }

    boolean isSseAvailable() {
        return sseAvailable;
    }

    /**
     * Multi-line dump for logging; the exception rules and the device-tracking flag are left out.
     */
    @Override
    public String toString() {
        String sessionNumberLine = "sessionNumber=" + sessionNumber + "\n";
        String csaNumberLine = "csaNumber=" + csaNumber + "\n";
        String databaseIdLine = "databaseId=" + databaseId + "\n";
        String realTimeIdLine = "realTimeId=" + realTimeId + "\n";
        String sessionKeyLine = "sessionKey" + sessionKey + "\n";
        String pageInstanceKeyLine = "pageInstanceKey" + pageInstanceKey + "\n";
        String uniqueVisitorTrackingLine = "uniqueVisitorTracking=" + uniqueVisitorTracking + "\n";
        String licenceIdLine = "licenceId=" + licenceId + "\n";
        String configFlagsLine = "configFlags=" + configFlags + "\n";
        String sseAvailableLine = "isSseAvailable=" + sseAvailable + "\n";
        String crossDomainLinkDecorationLine = "crossDomainLinkDecoration=" + crossDomainLinkDecoration + "\n";
        String loadBalancerIdLine = "loadBalancerId=" + loadBalancerId + "\n";
        return sessionNumberLine + csaNumberLine + databaseIdLine + realTimeIdLine + sessionKeyLine + pageInstanceKeyLine + uniqueVisitorTrackingLine + licenceIdLine + configFlagsLine + sseAvailableLine + crossDomainLinkDecorationLine + loadBalancerIdLine;
    }

    ServerConfig(boolean deviceTrackingPermitted, long sessionNumber, long csaNumber, String databaseId,
                 String realTimeId, String sessionKey, String pageInstanceKey, String uniqueVisitorTracking,
                 String licenceId, long configFlags, boolean sseAvailable, String crossDomainLinkDecoration,  String loadBalancerId, ConfigRule... exceptionRules) {
        this.deviceTrackingPermitted = deviceTrackingPermitted;
        this.sessionNumber = sessionNumber;
        this.csaNumber = csaNumber;
        this.databaseId = databaseId;
        this.realTimeId = realTimeId;
        this.sessionKey = sessionKey;
        this.pageInstanceKey = pageInstanceKey;
        this.uniqueVisitorTracking = uniqueVisitorTracking;
        this.licenceId = licenceId;
        this.configFlags = configFlags;
        this.sseAvailable = sseAvailable;
        this.crossDomainLinkDecoration = crossDomainLinkDecoration;
        this.loadBalancerId = loadBalancerId;
        this.exceptionRules = exceptionRules.clone();
    }
}
