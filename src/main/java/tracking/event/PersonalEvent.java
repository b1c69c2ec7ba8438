/*
 * Sends a fixed text in manual mode with no mask. When its sensitivity policy marks personal data,
 * it also requires device tracking permission.
 */
package tracking.event;

import app.tracking2.DataSensitivity;
import app.tracking2.SessionContext;
import app.tracking2.SessionMode;

public class PersonalEvent extends BaseEvent {

    private final String text;
    private final DataSensitivity policy;


    public PersonalEvent(String text, DataSensitivity policy) {
        super(System.currentTimeMillis(), SessionMode.MANUAL);
        this.text = text;
        this.policy = policy;
    }


    @Override
    protected String buildPayload(long bitFlag) {
        return text;
    }


    @Override
    public boolean accept(SessionContext session) {
        // super.accept has already stored the payload, even when the policy check below rejects
        // the event.
        if (!super.accept(session))
            return false;
        return !policy.isPersonalData() || session.isDeviceTrackingPermitted();
    }
}
