package tracking.event;

import app.tracking2.EventParamEncoder;
import app.tracking2.SessionContext;
import app.tracking2.SessionMode;

/**
 * An event to be tracked.
 */
public abstract class BaseEvent {
    // Null until calculated by accept().
    private String payload = null;
    /**
     * Epoch milliseconds when a subclass passes System.currentTimeMillis(); otherwise whatever the
     * caller supplies.
     */
    private final long timestamp;
    private final SessionMode collection;
    private final long mask;


    protected BaseEvent(long timestamp, SessionMode collection, long mask) {
        this.timestamp = timestamp;
        this.collection = collection;
        this.mask = mask;
        // A mask of -1 has every bit set; together with automatic collection it is rejected at
        // construction.
        if (mask == -1 && collection.isAutomatic()) {
            throw new IllegalArgumentException("Cannot have automatic collection events with everything bitmask");
        }
    }


    protected BaseEvent(long timestamp, SessionMode collection) {
        // Defaults to -1, so hasMask() is false and any nonzero session flags accept the event.
        this(timestamp, collection, -1L);
    }


    /**
     * Extracts the bit flag information from the event.
     *
     * @return the bitmask for the event that will be applied against the session
     */
    protected long resolveBits(SessionContext session) {
        return session.getConfigFlags();
    }


    long getMask() {
        return mask;
    }


    protected CharSequence encodeValue(CharSequence value, long mask) {
        return EventParamEncoder.getHashedValue(mask, value);
    }


    public final String getPayload() {
        if (payload == null)
            throw new IllegalStateException("Attempt to retrieve payload before it has been calculated");
        return payload;
    }


    public long getTimestamp() {
        return timestamp;
    }


    /**
     * Checks if the event has a mask.
     */
    public final boolean hasMask() {
        // Negative masks, including the -1 default, count as no mask, the same as zero.
        return mask > 0;
    }


    /**
     * Allows event to customize behavior based on session state.
     */
    public boolean accept(SessionContext session) {
        if (isAutomatic()) {
            // Automatic events skip every flag check and always build with -1 as the flags.
            payload = buildPayload(-1L);
            return true;
        }
        // Zero session flags reject every non-automatic event before any rule lookup runs.
        if (session.getConfigFlags() == 0) {
            return false;
        }
        long flags = resolveBits(session);
        if (!hasMask()) {
            payload = buildPayload(flags);
            return true;
        } else if ((getMask() & flags) == getMask()) {
            payload = buildPayload(flags);
            return true;
        }
        return false;
    }


    /**
     * Builds the payload for the given session flags.
     */
    protected abstract String buildPayload(long bit);


    /**
     * Events returning true are always accepted, regardless of the session flags.
     */
    public boolean isAutomatic() {
        return false;
    }
}
