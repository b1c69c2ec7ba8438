/*
 * Adds a key name and value to an event and lets the session substitute the flags of an exception
 * rule that matches that pair, recording the rule's id. BaseEvent.accept still rejects first when
 * the session's own flags are zero, so a rule only changes the flags of sessions that already have
 * some.
 */
package tracking.event;

import app.tracking2.ConfigRule;
import app.tracking2.SessionContext;
import app.tracking2.SessionMode;

/**
 * An event whose flags can be overridden by a rule for its key/value pair.
 */
public abstract class PairedEvent extends BaseEvent {
    private final CharSequence keyName;
    private final CharSequence keyValue;
    private String resolvedValue;


    protected PairedEvent(CharSequence keyName, CharSequence keyValue, long timestamp, SessionMode collection, long mask) {
        super(timestamp, collection, mask);
        this.keyName = keyName;
        this.keyValue = keyValue;
        resolvedValue = null;
    }


    @Override
    protected long resolveBits(SessionContext session) {
        ConfigRule rule = session.findExceptionRule(keyName, keyValue);
        if (rule != null) {
            // This field is only written when a rule matches, so otherwise it keeps any value from
            // an earlier call.
            resolvedValue = rule.getUuid();
            return rule.getConfigFlags();
        }
        return super.resolveBits(session);
    }


    protected CharSequence getKeyValue() {
        return keyValue;
    }


    protected CharSequence getKeyName() {
        return keyName;
    }


    public String getResolvedValue() {
        return resolvedValue;
    }
}
