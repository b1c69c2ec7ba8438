/*
 * Dagger factory that builds LpmRepository from two providers. create stores them, and each get
 * call pulls a Resources and an IsFinancialConnectionsAvailable from them and passes both to
 * newInstance, which calls the constructor directly. newInstance can also be called on its own
 * with ready objects, which skips the providers.
 */
package com.stripe.android.ui.core.forms.resources;

import android.content.res.Resources;

import com.stripe.android.payments.financialconnections.IsFinancialConnectionsAvailable;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LpmRepository_Factory implements Factory<LpmRepository> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<IsFinancialConnectionsAvailable> isFinancialConnectionsAvailableProvider;

  public LpmRepository_Factory(Provider<Resources> resourcesProvider,
      Provider<IsFinancialConnectionsAvailable> isFinancialConnectionsAvailableProvider) {
    this.resourcesProvider = resourcesProvider;
    this.isFinancialConnectionsAvailableProvider = isFinancialConnectionsAvailableProvider;
  }

  @Override
  public LpmRepository get() {
    // The providers are read on every call, so get builds a new LpmRepository each time rather
    // than keeping one.
    return newInstance(resourcesProvider.get(), isFinancialConnectionsAvailableProvider.get());
  }

  public static LpmRepository_Factory create(Provider<Resources> resourcesProvider,
      Provider<IsFinancialConnectionsAvailable> isFinancialConnectionsAvailableProvider) {
    return new LpmRepository_Factory(resourcesProvider, isFinancialConnectionsAvailableProvider);
  }

  public static LpmRepository newInstance(Resources resources,
      IsFinancialConnectionsAvailable isFinancialConnectionsAvailable) {
    return new LpmRepository(resources, isFinancialConnectionsAvailable);
  }
}
