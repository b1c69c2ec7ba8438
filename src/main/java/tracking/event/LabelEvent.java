/*
 * Sends a fixed text, accepted only when the session flags contain every bit of its fixed mask.
 */
package tracking.event;

import app.tracking2.SessionMode;

public class LabelEvent extends BaseEvent {
    private final String text;


    public LabelEvent(String text, SessionMode collection) {
        super(System.currentTimeMillis(), collection, 17592186044416L);
        this.text = text;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return this.text;
    }
}
