/*
 * Carries a prebuilt text as its payload, unchanged by the session flags, next to an id, a
 * personal-data flag and a policy that are only stored and returned. It has no mask, so it is
 * accepted whenever the session flags are non-zero; with an automatic collection mode the
 * constructor throws.
 */
package tracking.event;

import java.util.UUID;

import app.tracking2.ContentEvent;
import app.tracking2.SessionMode;

/**
 * A text event carrying an id, a personal-data flag and an associated policy.
 */
public class IdentifiedEvent extends BaseEvent {

    private final UUID uuid;
    private final boolean personal;
    private final ContentEvent policy;
    private final String text;


    public IdentifiedEvent(long timestamp, String text, SessionMode collection, boolean isPersonal,
                           ContentEvent policy, UUID uuid) {
        super(timestamp, collection);
        this.text = text;
        this.personal = isPersonal;
        this.policy = policy;
        this.uuid = uuid;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return text;
    }


    public UUID getUuid() {
        return uuid;
    }


    public ContentEvent getPolicy() {
        return policy;
    }


    public boolean isPersonal() {
        return personal;
    }
}
