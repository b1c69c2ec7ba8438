/*
 * Builds a document-load record once, at construction, and returns that same string as its
 * payload. The record holds the URL, the encoded session and version values, the default level
 * name and an optional subject cookie value. Because isAutomatic is true, BaseEvent.accept always
 * stores the payload and returns true, so neither the mask nor the session flags play any part.
 * The opt-out getters only report on the stored preferences.
 */
package tracking.event;

import app.tracking2.CsaManager;
import app.tracking2.EventParamEncoder;
import app.tracking2.SessionMode;
import com.ixmefen.android.dependencies.Level;
import com.ixmefen.android.dependencies.PrivacyPreference;

public class DocumentLoadEvent extends BaseEvent {


    private final PrivacyPreference subject;
    private final PrivacyPreference settings;
    private final String query;
    private final boolean enabled;


    public DocumentLoadEvent(CharSequence version64, String session64,
                             String url, PrivacyPreference subject,
                             SessionMode collection, boolean enabled) {
        super(System.currentTimeMillis(), collection, 1L);
        this.subject = subject;
        this.enabled = enabled;

        // The configuration is read once here, so isSettingsOptedOut reflects the processor state
        // at construction rather than when the event is sent.
        settings = CsaManager.getViewProcessor().getP3pConfig();

        StringBuilder builder = new StringBuilder();
        EventParamEncoder.appendParam(builder, "aE", "L");
        EventParamEncoder.appendLong(builder, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(builder, "ap", "loaddocument");
        EventParamEncoder.appendParam(builder, "au", url);
        EventParamEncoder.appendParam(builder, "sj", session64);
        EventParamEncoder.appendParam(builder, "cf", version64);
        EventParamEncoder.appendParam(builder, "vb", Level.getDefault().getName());

        // The "nf" parameter is left out when no subject preference was given.
        if (subject != null) {
            EventParamEncoder.appendParam(builder, "nf", subject.getP3pCookieValue());
        }

        query = builder.toString();
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return query;
    }


    @Override
    public boolean isAutomatic() {
        return true;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public boolean isSettingsOptedOut() {
        return settings != null && settings.isOptOut();
    }


    public boolean isSubjectOptedOut() {
        return subject != null && subject.isOptOut();
    }
}
