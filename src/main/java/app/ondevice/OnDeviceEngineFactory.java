package app.ondevice;

import android.content.Context;

import app.tracking2.LegalBasis;

public final class OnDeviceEngineFactory {

    private static final OnDeviceEngine disabledEngine = new DisabledOnDeviceEngine();

    /**
     * legalBasis must not be null; only context is checked for null. The disabled engine is shared
     * by all callers because it holds no state.
     */
    public static OnDeviceEngine create(final Context context, LegalBasis legalBasis, final String ownerKey) {
        // Without a context, or under legitimate interest, the disabled engine is used
        if ((context == null) || legalBasis.isLegitimateInterest()) {
            return disabledEngine;
        }

        return new SignalManager(context, ownerKey);
    }
}
