/*
 * Three privacy choices, each holding the value used in the P3P cookie and a display name. The
 * static methods map a DNT header or a cookie value to a choice, with a caller-given fallback.
 */
package com.ixmefen.android.dependencies;

public enum PrivacyPreference {
    OPT_IN("optedIn", "Opted in"),
    OPT_OUT("optedOut", "Opted out"),
    PARTIAL_OPT_OUT("anonymous", "Anonymous");

    private final String p3pCookieValue;
    private final String displayName;

    PrivacyPreference(String p3pCookieValue, String displayName) {
        this.p3pCookieValue = p3pCookieValue;
        this.displayName = displayName;
    }

    /**
     * Null gives the fallback and exactly "1" gives OPT_OUT. Any other value, including "0" or an
     * empty string, gives OPT_IN.
     */
    public static PrivacyPreference fromDntHttpHeaderValue(String dntHeaderVal, PrivacyPreference defaultChoice) {
        if(dntHeaderVal == null) {
            return defaultChoice;
        }
        if(ObjectHelper.equal("1", dntHeaderVal)) {
            return OPT_OUT;
        }
        return OPT_IN;
    }

    /**
     * Stored cookie values are matched first, then "completeOptOut" is also read as OPT_OUT. Null
     * or unknown values give the fallback.
     */
    public static PrivacyPreference fromP3pCookieValue(String p3pCookieValue, PrivacyPreference defaultChoice) {
        for(PrivacyPreference preference : PrivacyPreference.values()) {
            if(ObjectHelper.equal(preference.p3pCookieValue, p3pCookieValue)) {
                return preference;
            }
        }
        if("completeOptOut".equals(p3pCookieValue)) {
            return OPT_OUT;
        }
        return defaultChoice;
    }

    public String getDescription() {
        return displayName;
    }

    public String getP3pCookieValue() {
        return p3pCookieValue;
    }

    public boolean isAnonymous() {
        return this == PARTIAL_OPT_OUT;
    }

    public boolean isOptIn() {
        return this == OPT_IN;
    }

    public boolean isOptOut() {
        return this == OPT_OUT;
    }

    /**
     * Only OPT_IN allows it. Anonymous and opted-out choices do not.
     */
    public boolean isPersonallyIdentifiableInformationAllowed() {
        return this == OPT_IN;
    }
}
