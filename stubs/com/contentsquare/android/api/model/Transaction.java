// Stand-in for the ContentSquare SDK (com.contentsquare.android:library, not served by the registry):
// a transaction (value, currency, optional id) built through Transaction.builder(value, currency).
package com.contentsquare.android.api.model;

public final class Transaction {
    private final float value;
    private final String currency;
    private final String id;

    private Transaction(float value, String currency, String id) {
        this.value = value;
        this.currency = currency;
        this.id = id;
    }

    public static Builder builder(float value, String currency) {
        return new Builder(value, currency);
    }

    public float getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public static final class Builder {
        private final float value;
        private final String currency;
        private String id;

        Builder(float value, String currency) {
            this.value = value;
            this.currency = currency;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Transaction build() {
            return new Transaction(value, currency, id);
        }
    }
}
