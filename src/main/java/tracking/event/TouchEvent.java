/*
 * Records a touch on a keyed element using the full parameter set with motion and sensor data,
 * adding an "aT" tag only when a field type is given. The flags come from a matching exception
 * rule for the key/value pair or from the session, and they must contain mask 2.
 */
package tracking.event;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import app.tracking2.EventParamEncoder;
import app.tracking2.SessionMode;
import com.ixmefen.android.dependencies.FieldType;

public class TouchEvent extends PairedEvent {

    private final CharSequence context;
    private final CharSequence target;
    private final CharSequence detail;
    private final MotionEvent motionEvent;
    private final SensorEvent sensorEvent;
    private final FieldType source;


    public TouchEvent(long timestamp, CharSequence keyName, CharSequence keyValue, CharSequence context,
                      CharSequence detail, CharSequence target, MotionEvent motionEvent, SensorEvent sensorEvent,
                      FieldType source, SessionMode collection) {
        // With mask 2, flags 6 pass because 2 & 6 equals 2, while flags 5 fail.
        super(keyName, keyValue, timestamp, collection, 2L);
        this.context = context;
        this.detail = detail;
        this.target = target;
        this.motionEvent = motionEvent;
        this.sensorEvent = sensorEvent;
        this.source = source;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        StringBuilder payload = EventParamEncoder.buildFullParams("C", getKeyName(), getKeyValue(),
                context, detail, target, getTimestamp(), motionEvent, sensorEvent);
        if (source != null)
            EventParamEncoder.appendParam(payload, "aT", source.getType());
        return payload.toString();
    }
}
