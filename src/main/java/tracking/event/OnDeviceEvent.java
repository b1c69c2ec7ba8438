/*
 * Serialises a JSON array into an encoded on-device record at construction and returns that record
 * as the payload for any flags.
 */
package tracking.event;

import org.json.JSONArray;

import app.tracking2.EventParamEncoder;
import app.tracking2.SessionMode;

/**
 * Event object used to submit a JSON array of on-device data.
 */
public class OnDeviceEvent extends BaseEvent {
    private final String text;


    public OnDeviceEvent(SessionMode collection, JSONArray array) {
        // Mask 1 means flags such as 3 are accepted and flags 2 are rejected.
        super(System.currentTimeMillis(), collection, 1L);
        StringBuilder builder = new StringBuilder();
        EventParamEncoder.appendParam(builder, "aE", "L");
        EventParamEncoder.appendLong(builder, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(builder, "ap", "onDevice");
        // The array is turned into a string right away, so later changes to it do not reach the
        // payload.
        EventParamEncoder.appendParam(builder, "nx", array.toString());
        text = builder.toString();
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return text;
    }
}
