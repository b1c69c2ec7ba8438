// Stand-in for com.google.android.play:integrity (not served by the registry): IntegrityTokenRequest.
// Only the members the app calls (builder, setNonce, build) and the nonce the stand-in manager reads.
package com.google.android.play.core.integrity;

public class IntegrityTokenRequest {
    private final String nonce;

    private IntegrityTokenRequest(String nonce) {
        this.nonce = nonce;
    }

    public String nonce() {
        return nonce;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String nonce;

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public IntegrityTokenRequest build() {
            if (nonce == null) {
                throw new IllegalStateException("Missing required properties: nonce");
            }
            return new IntegrityTokenRequest(nonce);
        }
    }
}
