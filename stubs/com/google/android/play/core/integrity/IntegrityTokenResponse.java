// Stand-in for com.google.android.play:integrity (not served by the registry): IntegrityTokenResponse.
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
