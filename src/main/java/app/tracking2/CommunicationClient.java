/*
 * Sends one client's tracking traffic. fetchConfig builds a configuration GET URL from visitor,
 * session and consent values and returns the raw response. sendEventTimed logs a payload and POSTs
 * it through sendEvent. Both requests take their headers from buildHeaders, which starts from the
 * static extraHeaders map shared by every instance. The API version is read from latestConfig
 * once, in the constructor, so later changes reach only clients created afterwards. In dry-run
 * mode nothing is sent.
 */
package app.tracking2;

import com.ixmefen.android.dependencies.ApiVersion;
import com.ixmefen.android.dependencies.Level;
import com.ixmefen.android.dependencies.PrivacyPreference;
import com.ixmefen.android.dependencies.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Client for making communication requests
 */
public class CommunicationClient {

    /**
     * API version picked up by newly created clients.
     */
    public static final AtomicReference<ApiVersion> latestConfig = new AtomicReference<>(ApiVersion.getLatest());
    /**
     * Shared by all instances; here it is only read, through getCurrentSessionId.
     */
    private static final AtomicReference<String> currentSessionId = new AtomicReference<>();
    /**
     * Copied into every request before the fixed headers are added, so a fixed header with the
     * same name replaces the entry from this map.
     */
    private static final ConcurrentHashMap<String, String> extraHeaders = new ConcurrentHashMap<>();
    private final RunMode settings;
    /**
     * Snapshot of latestConfig taken at construction; it supplies the path segment for both the
     * configuration and the event URL.
     */
    private final ApiVersion configuration;

    CommunicationClient(RunMode settings) {
        this.settings = settings;
        this.configuration = latestConfig.get();
    }

    /**
     * Builds the query by plain appending. userId, currentNavPage, appVersion and the cookie are
     * encoded, but session, acctStr, acctNo and userUrl go in as given, so they must already be
     * URL-safe. siteId is written under two keys. Optional parts appear only when businessUnitId
     * is above zero, acctNo is non-null, a cookie value exists, a consent flag is true, or userUrl
     * is non-null. userUrl follows an '&', so it must already be in key=value form.
     */
    private String buildConfigUrl(String scriptUrl, String site, long siteId, long businessUnitId, String acctNo, String acctStr, String cookieDomain, PrivacyPreference p3p,
                                  String userId, String currentNavPage, String appVersion, String session, boolean trackingAllowed, boolean deviceTrackingAllowed, String userUrl) {
        StringBuilder sb = new StringBuilder(scriptUrl);
        sb.append("/");
        sb.append(site);
        sb.append(configuration.getConfigurationHttpRequestPath() + "appConfigRequest.xml?aE=L&ap=MM&au=");
        sb.append(EventParamEncoder.encodeValue(userId)).append("&sj=").append(session).append("&aD=").append(siteId).append("&oD=").append(siteId).append("&cf=")
                .append(EventParamEncoder.encodeValue(currentNavPage)).append("&ar=").append(EventParamEncoder.encodeValue(appVersion))
                .append("&di=").append(acctStr);
        if (businessUnitId > 0) {
            sb.append("&uk=").append(businessUnitId);
        }
        if (acctNo != null) {
            sb.append("&wl=").append(acctNo);
        }
        sb.append("&ut=android");
        String cookie = CommonUtils.buildCookieValue(session, cookieDomain, p3p);
        if (cookie != null) {
            sb.append("&az=" + EventParamEncoder.encodeValue(cookie));
        }
        if (trackingAllowed) {
            sb.append("&wb=true");
        }
        if (deviceTrackingAllowed) {
            sb.append("&wc=true");
        }
        sb.append("&vb=" + Level.getDefault().getName());
        sb.append("&vs=" + CsaManager.getSessionTimeout());
        sb.append("&me=" + CsaManager.getMaxSessionDuration());
        if (userUrl != null) {
            sb.append("&").append(userUrl);
        }
        sb.append("&wa=" + CommonUtils.getVersion());
        return sb.toString();
    }

    private Map<String, String> buildHeaders(boolean usePost) {
        // Copies the shared map, so additions made for one request never leak into extraHeaders.
        Map<String, String> headers = new HashMap<String, String>(extraHeaders);
        String v = CsaManager.getSdkVersion();
        if (!StringUtils.isBlank(v)) {
            headers.put("X-API-Key", v);
        }
        if (usePost) {
            headers.put("Content-Type", "application/octet-stream");
        }
        String sessionId = CommonUtils.getSessionId();
        if (sessionId != null) {
            headers.put("User-agent", sessionId);
        }
        return headers;
    }

    static String getCurrentSessionId() {
        return currentSessionId.get();
    }

    private synchronized String sendEvent(String scriptUrl, String site, long siteId, String data) throws IOException {
        // Guard for direct callers; sendEventTimed already skips this call in dry run.
        if (settings.isDryRun()) {
            throw new IllegalStateException("Cannot invoke communications when in dry run");
        }
        // For scriptUrl "x", site "s" and siteId 7, the path starts "x/s/7", then the data path
        // and "postEvent/".
        String path = scriptUrl + "/" + site + "/" + siteId + configuration.getDataHttpRequestPath() + "postEvent/";
        return CommonUtils.getHttpClient().post(path, buildHeaders(true), data.getBytes("UTF8"));
    }

    ApiVersion getConfiguration() {
        return configuration;
    }

    /**
     * Logs the payload first and logs the send in finally, so a send is recorded even when it
     * throws or dry run skips it. It is synchronized on the instance, so sends from one client run
     * one at a time, and the synchronized sendEvent re-enters the same lock.
     */
    synchronized String sendEventTimed(String scriptUrl, String site, long siteId, String data) throws IOException {
        long start = System.currentTimeMillis();
        try {
            CsaManager.getLogger().logVerbose(data);
            if (!settings.isDryRun()) {
                return sendEvent(scriptUrl, site, siteId, data);
            }
        } finally {
            CsaManager.getLogger().logDataSent(data, start, System.currentTimeMillis());
        }
        // Reached only in dry run, where no response exists.
        return null;
    }

    /**
     * Requests the configuration and returns the raw response.
     *
     * @return configuration response
     */
    String fetchConfig(String scriptUrl, String site, long siteId, long businessUnitId, String acctNo,
                              String acctStr, String cookieDomain, PrivacyPreference p3p, String userId,
                              String currentNavPage, String appVersion, String session, boolean trackingAllowed,
                              boolean deviceTrackingAllowed, String userUrl) throws IOException {

        String url = buildConfigUrl(scriptUrl, site, siteId, businessUnitId, acctNo, acctStr, cookieDomain, p3p,
                userId, currentNavPage, appVersion, session, trackingAllowed, deviceTrackingAllowed, userUrl);
        CsaManager.getLogger().logVerbose(url);

        // Dry run returns a canned response wrapped in <config> tags with the given session
        // embedded, and makes no request.
        if (settings.isDryRun()) {
            return "<config>1;1;1_1_111111111111111111111111111111;1;" + session
                    + "uvt=11111111111111111111111111111111_1427896390369_0_1427896390369_1</config>";
        } else {
            return CommonUtils.getHttpClient().get(url, buildHeaders(false));
        }
    }


}
