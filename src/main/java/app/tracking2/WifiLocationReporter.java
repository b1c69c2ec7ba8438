/*
 * Sends Wi-Fi status to CsaManager's activity callbacks. When reporting is disabled it sends an
 * empty status. Otherwise, only if the session factory allows it and a GPS or network location
 * provider is on, it reads the SSID, the BSSID and whether Wi-Fi is on, and sends them in
 * automatic mode.
 */
package app.tracking2;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

public class WifiLocationReporter implements Reporter {

    private final boolean enabled;
    private final Context context;

    @SuppressWarnings("WeakerAccess")
    WifiLocationReporter(final boolean enabled, final Context context) {
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * Returns false without asking the location service when canShowFirst refuses; lookup errors
     * are logged and also give false.
     */
    private boolean isLocationEnabled() {
        if (!CommonUtils.getSessionFactory().canShowFirst(this.context)) {
            return false;
        }
        try {
            final LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
        } catch (final Exception ex) {
            CsaManager.getLogger().logException(ex);
        }

        return false;
    }

    @Override
    public void report() {
        if (!this.enabled) {
            // The disabled status carries a null SSID and BSSID with false.
            CsaManager.getActivityCallbacks().onWifiStatus(null, this.enabled, null, SessionMode.AUTOMATIC);
            return;
        }
        // A SecurityException from the Wi-Fi calls, such as when permissions are missing, ends the
        // report silently.
        try {
            // With location off, nothing is sent.
            if (isLocationEnabled()) {
                final WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
                final String ssid = wifiManager.getConnectionInfo().getSSID();
                final String bssid = wifiManager.getConnectionInfo().getBSSID();
                // Shadows the field: this is whether Wi-Fi is switched on, not whether reporting
                // is enabled.
                final boolean enabled = wifiManager.isWifiEnabled();
                CsaManager.getActivityCallbacks().onWifiStatus(ssid, enabled, bssid, SessionMode.AUTOMATIC);
            }
        }
        catch (SecurityException ex) {

        }
    }
}
