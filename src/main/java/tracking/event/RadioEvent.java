/*
 * Records a radio-button interaction the way CheckboxEvent does, adding the network value under
 * "mw" and tagging the type as "radio". The flags come from an exception rule for the key/value
 * pair or from the session, and the fixed mask must be fully contained in them.
 */
package tracking.event;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import app.tracking2.EventParamEncoder;
import app.tracking2.SessionMode;

public class RadioEvent extends PairedEvent {

    private final CharSequence context;
    private final CharSequence detail;
    private final CharSequence target;
    private final boolean checked;
    private final MotionEvent motionEvent;
    private final SensorEvent sensorEvent;
    private final CharSequence network;


    public RadioEvent(long timestamp, CharSequence keyName, CharSequence keyValue,
                      CharSequence network, CharSequence context, CharSequence detail,
                      CharSequence target, boolean checked, MotionEvent motionEvent,
                      SensorEvent sensorEvent, SessionMode collection) {
        // Shares mask 4096 with CheckboxEvent, so the same flags admit or reject both: 4096 &
        // 12288 equals 4096, so flags 12288 pass.
        super(keyName, keyValue, timestamp, collection, 4096L);
        this.context = context;
        this.detail = detail;
        this.target = target;
        this.checked = checked;
        this.motionEvent = motionEvent;
        this.sensorEvent = sensorEvent;
        this.network = network;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        StringBuilder payload = EventParamEncoder.buildFullParams("C", getKeyName(), getKeyValue(),
                context, detail, target, getTimestamp(), motionEvent, sensorEvent);
        // The boolean becomes "true" or "false" through string concatenation.
        EventParamEncoder.appendParam(payload, "ac", "" + checked);
        EventParamEncoder.appendParam(payload, "mw", network);
        EventParamEncoder.appendParam(payload, "aT", "radio");
        return payload.toString();
    }
}
