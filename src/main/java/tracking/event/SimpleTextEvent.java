/*
 * Sends a fixed text with no mask, accepted whenever the session flags are non-zero; automatic
 * collection modes throw at construction.
 */
package tracking.event;

import app.tracking2.SessionMode;

public class SimpleTextEvent extends BaseEvent {

    private final String text;


    public SimpleTextEvent(long timestamp, String text, SessionMode collection) {
        super(timestamp, collection);
        this.text = text;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return text;
    }
}
