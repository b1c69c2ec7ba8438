// Stand-in for com.google.android.play:integrity (not served by the registry): IntegrityManager.
// Only the members the app calls.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;

public interface IntegrityManager {
    Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request);
}
