/*
 * Sends a prebuilt message under a caller-chosen mask, using a caller-supplied timestamp instead
 * of the construction time.
 */
package tracking.event;

import app.tracking2.SessionMode;

public class TimedMessageEvent extends BaseEvent {


    private final String text;


    public TimedMessageEvent(long timestamp, String message, SessionMode collection, long mask) {
        super(timestamp, collection, mask);
        this.text = message;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return this.text;
    }
}
