/*
 * Records a text-field key/value event with the basic parameter set. The context value passes
 * through encodeValue with the resolved flags, so its encoding depends on the session or on a
 * matching exception rule. An optional field type adds an "aT" tag, and the key value is made
 * public for callers outside the package.
 */
package tracking.event;

import app.tracking2.EventParamEncoder;
import app.tracking2.SessionMode;
import com.ixmefen.android.dependencies.FieldType;

public class QueryEvent extends PairedEvent {
    private final CharSequence context;
    private final CharSequence detail;
    private final CharSequence target;
    private final FieldType source;


    public QueryEvent(long timestamp, CharSequence keyName, CharSequence keyValue,
                      CharSequence task, CharSequence detail, CharSequence target,
                      FieldType source, SessionMode collection) {
        super(keyName, keyValue, timestamp, collection, 65536L);
        this.context = task;
        this.detail = detail;
        this.target = target;
        this.source = source;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        // The context is encoded according to the session flags.
        StringBuilder payload = EventParamEncoder.buildBasicParams("T", getKeyName(), getKeyValue(),
                encodeValue(context, bitFlag), detail, target, getTimestamp());
        // No type tag is written when the source is null.
        if (source != null)
            EventParamEncoder.appendParam(payload, "aT", source.getType());
        return payload.toString();
    }


    @Override
    public CharSequence getKeyValue() {
        return super.getKeyValue();
    }


    public CharSequence getContext() {
        return context;
    }
}
