/*
 * Holds a text, a web view bridge configuration and an enabled flag, which are read through its
 * getters. buildPayload returns null, so after accept the stored payload stays null and getPayload
 * throws IllegalStateException.
 */
package tracking.event;

import app.tracking2.SessionMode;
import app.tracking2.WebViewBridge;

/**
 * An event carrying a text, a bridge configuration and an enabled flag; it has no payload.
 */
public class ServiceEvent extends BaseEvent {

    private final String text;
    private final WebViewBridge config;
    private final boolean enabled;


    public ServiceEvent(SessionMode collection, String text, WebViewBridge config, boolean enabled) {
        this(System.currentTimeMillis(), collection, text, config, enabled);
    }


    public ServiceEvent(long timestamp, SessionMode collection, String text, WebViewBridge config, boolean enabled) {
        // Mask -1 means any non-zero session flags are accepted, and an automatic collection mode
        // makes this constructor throw.
        super(timestamp, collection, -1L);
        this.text = text;
        this.config = config;
        this.enabled = enabled;
    }

    @Override
    protected String buildPayload(long bitFlag) {
        return null;
    }


    public WebViewBridge getConfig() {
        return config;
    }


    public String getText() {
        return text;
    }


    public boolean isEnabled() {
        return enabled;
    }
}
