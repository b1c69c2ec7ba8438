// Stand-in for Stripe's com.stripe.android.ui.core.forms.resources.LpmRepository
// (stripe-android is not served): the constructor that the in-tree LpmRepository_Factory calls.
package com.stripe.android.ui.core.forms.resources;

import android.content.res.Resources;

import com.stripe.android.payments.financialconnections.IsFinancialConnectionsAvailable;

public class LpmRepository {
  private final Resources resources;

  private final IsFinancialConnectionsAvailable isFinancialConnectionsAvailable;

  /**
   * Only stores its arguments; Stripe's class also offers the payment-method spec lookups.
   */
  public LpmRepository(Resources resources,
      IsFinancialConnectionsAvailable isFinancialConnectionsAvailable) {
    this.resources = resources;
    this.isFinancialConnectionsAvailable = isFinancialConnectionsAvailable;
  }
}
