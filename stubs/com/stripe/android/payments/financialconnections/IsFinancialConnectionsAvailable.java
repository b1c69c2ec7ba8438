// Stand-in for Stripe's com.stripe.android.payments.financialconnections.IsFinancialConnectionsAvailable
// (stripe-android is not served): only the type, which the in-tree LpmRepository_Factory names.
package com.stripe.android.payments.financialconnections;

public interface IsFinancialConnectionsAvailable {
}
