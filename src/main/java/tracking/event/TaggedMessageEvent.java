/*
 * Sends a prebuilt message under a caller-chosen mask, stamped with the construction time; a mask
 * of -1 with an automatic mode throws.
 */
package tracking.event;

import app.tracking2.SessionMode;

public class TaggedMessageEvent extends BaseEvent {

    private final String text;


    public TaggedMessageEvent(String message, SessionMode collection, long mask) {
        super(System.currentTimeMillis(), collection, mask);
        this.text = message;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return this.text;
    }
}
