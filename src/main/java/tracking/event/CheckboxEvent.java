/*
 * Records a checkbox interaction as a key/value event whose payload is built by EventParamEncoder
 * from the full parameter set, plus the checked state and a fixed "checkbox" type tag. Acceptance
 * follows PairedEvent and BaseEvent: the flags come from a matching exception rule or from the
 * session, and the fixed mask must be fully present in them.
 */
package tracking.event;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import app.tracking2.EventParamEncoder;
import app.tracking2.SessionMode;

public class CheckboxEvent extends PairedEvent {

    private final CharSequence context;
    private final CharSequence detail;
    private final CharSequence target;
    private final boolean checked;
    private final MotionEvent motionEvent;
    private final SensorEvent sensorEvent;


    public CheckboxEvent(long timestamp, CharSequence keyName, CharSequence keyValue, CharSequence context,
                         CharSequence detail, CharSequence target, boolean checked, MotionEvent motionEvent,
                         SensorEvent sensorEvent, SessionMode collection) {
        // With mask 4096, flags 4097 pass because 4096 & 4097 equals 4096, while flags 1 are
        // rejected.
        super(keyName, keyValue, timestamp, collection, 4096L);
        this.context = context;
        this.detail = detail;
        this.target = target;
        this.checked = checked;
        this.motionEvent = motionEvent;
        this.sensorEvent = sensorEvent;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        StringBuilder payload = EventParamEncoder.buildFullParams("C", getKeyName(), getKeyValue(),
                context, detail, target, getTimestamp(), motionEvent, sensorEvent);
        EventParamEncoder.appendParam(payload, "ac", "" + checked);
        EventParamEncoder.appendParam(payload, "aT", "checkbox");
        return payload.toString();
    }
}
