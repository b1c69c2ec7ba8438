package app.tracking2;

import android.app.Activity;
import android.content.Context;

/**
 * Factory for the preference store used for a legal basis
 */
public interface ConsentViewFactory {

    /**
     * Creates the preference store for the given legal basis.
     */
    PreferenceStore createView(LegalBasis type, Activity mainTarget, Context parent, boolean enabled, String policyUrl);
}
