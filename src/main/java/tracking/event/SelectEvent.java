/*
 * Records a selection from a list control by copying the chosen options at construction and
 * encoding them into the payload. The first option's value fills the context slot, the ids go
 * under "bf" joined by commas, and the values go under "bg" joined by a "<dlm>" marker. The
 * key/value pair lets an exception rule supply the flags, and the fixed mask must be fully present
 * in them.
 */
package tracking.event;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import app.tracking2.EventParamEncoder;
import app.tracking2.SelectOption;
import app.tracking2.SessionMode;

public class SelectEvent extends PairedEvent {

    private final CharSequence context;
    private final CharSequence detail;
    private final CharSequence target;
    private final CharSequence altValue;
    private final int slot;
    private final MotionEvent motionEvent;
    private final SensorEvent sensorEvent;

    private final SelectOption[] items;


    public SelectEvent(long timestamp, CharSequence keyName, CharSequence keyValue,
                       CharSequence detail, CharSequence target, SelectOption[] selectedItems,
                       MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode collection) {
        super(keyName, keyValue, timestamp, collection, 2048L);
        this.detail = detail;
        this.target = target;
        // The array is cloned so that later changes to the caller's array do not alter the
        // payload. The option objects themselves are shared, and selectedItems must not be null.
        items = selectedItems.clone();
        context = null;
        this.altValue = null;
        this.slot = -1;
        this.motionEvent = motionEvent;
        this.sensorEvent = sensorEvent;
    }


    /**
     * Joins option ids with commas, placing a separator only between entries. Ids "a", "b" and "c"
     * give "a,b,c"; an empty array and null both give an empty string.
     */
    public static String joinIds(final SelectOption[] selectOptions) {
        if (selectOptions == null)
            return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectOptions.length; i++) {
            sb.append(selectOptions[i].getId());
            if (i != (selectOptions.length - 1))
                sb.append(",");
        }
        return sb.toString();
    }


    private String joinValues(final SelectOption[] selectOptions, long mask) {
        if (selectOptions == null)
            return "";

        StringBuilder sb = new StringBuilder();
        // Values "red" and "blue" join as "red<dlm>blue"; a single value gets no marker.
        for (int i = 0; i < selectOptions.length; i++) {
            sb.append(selectOptions[i].getValue());
            if (i != (selectOptions.length - 1))
                sb.append("<dlm>");
        }
        return sb.toString();
    }


    @Override
    protected String buildPayload(long bitFlag) {
        if (items != null) {
            // An empty selection leaves the context slot empty instead of failing on index 0.
            CharSequence hashedSelected = items.length > 0 ? items[0].getValue() : "";
            String labels = joinValues(items, bitFlag);
            String values = joinIds(items);
            StringBuilder payload = EventParamEncoder.buildFullParams("G", getKeyName(), getKeyValue(),
                    hashedSelected, detail, target, getTimestamp(), motionEvent, sensorEvent);
            EventParamEncoder.appendParam(payload, "bf", values);
            EventParamEncoder.appendParam(payload, "bg", labels);
            EventParamEncoder.appendParam(payload, "aT", "select");
            EventParamEncoder.appendParam(payload, "at", "SELECT");

            return payload.toString();
        } else {
            StringBuilder payload = EventParamEncoder.buildFullParams("G", getKeyName(), getKeyValue(),
                    context, detail, target, getTimestamp(), motionEvent, sensorEvent);
            EventParamEncoder.appendLong(payload, "as", slot);
            EventParamEncoder.appendParam(payload, "a0", altValue);
            EventParamEncoder.appendParam(payload, "aT", "select");
            EventParamEncoder.appendParam(payload, "at", "SELECT");

            return payload.toString();
        }
    }


}
