package app.tracking2;

/**
 * Interface to notify change in opt-out value.
 */
public interface OptOutListener {

    /**
     * Notification of an opt-out change.
     */
    void onOptOutChanged(boolean optedOut);


}
