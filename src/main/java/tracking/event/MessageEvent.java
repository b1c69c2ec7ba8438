/*
 * Sends a fixed text under a caller-chosen mask; a mask of zero or less adds no bit requirement.
 */
package tracking.event;

import app.tracking2.SessionMode;

public class MessageEvent extends BaseEvent {
    private final String text;


    public MessageEvent(String text, SessionMode collection, long mask) {
        super(System.currentTimeMillis(), collection, mask);
        this.text = text;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return text;
    }
}
