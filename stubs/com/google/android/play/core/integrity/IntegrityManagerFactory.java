// Stand-in for com.google.android.play:integrity (not served by the registry): IntegrityManagerFactory.
// The manager it makes answers at once, without Google Play, with a token made from the request's
// nonce, so the app's attestation flow can run on a test host.
package com.google.android.play.core.integrity;

import android.content.Context;
import com.google.android.gms.tasks.Tasks;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return request -> {
            final String token = "standin-integrity-token." + request.nonce();
            return Tasks.forResult(new IntegrityTokenResponse() {
                @Override
                public String token() {
                    return token;
                }
            });
        };
    }
}
