package app.tracking2;

/**
 * Session values exposed alongside the enabled check.
 */
public interface SessionDetails extends EnableCheck {
    String getSessionToken();

    String getUserAgent();

    long getExpiryMs();

    String getDeviceKey();

}
