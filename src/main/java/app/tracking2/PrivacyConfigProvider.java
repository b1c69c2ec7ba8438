package app.tracking2;

import com.ixmefen.android.dependencies.PrivacyPreference;

/**
 * Provides the current P3P privacy preference.
 */
public interface PrivacyConfigProvider extends EnableCheck {

    /**
     * gets the current P3P configuration.
     *
     * @return the value of the current selected settings
     */
    PrivacyPreference getP3pConfig();
}
