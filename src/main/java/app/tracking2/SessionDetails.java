package app.tracking2;

/**
 * Session values exposed alongside the enabled check.
 */
public interface SessionDetails extends EnableCheck {
    String getSessionToken();

    String getUserAgent();

    long getExpiryMs();

    /**
     * The name the CSA was started with; also the JavaScript namespace of its web view bridge.
     */
    String getName();

    String getLoadBalancerId();

    String getDeviceKey();

}
