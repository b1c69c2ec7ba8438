/*
 * Builds the credit card payment service from nine collaborators resolved from the scope.
 */
package app.di8

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import payment.card.CreditCardPaymentService

class SyncManagerDefinition : (Scope, ParametersHolder) -> CreditCardPaymentService {

  override fun invoke(scope: Scope, parameters: ParametersHolder): CreditCardPaymentService {
    // Unlike the Google Pay definition, this takes no analytics helper, endpoint provider or user
    // repository; its other nine parameter names appear there too.
    return CreditCardPaymentService(
        context = scope.get(),
        activityProvider = scope.get(),
        dispatcherProvider = scope.get(),
        stripeConfigProvider = scope.get(),
        createPaymentIntentUseCase = scope.get(),
        createOrderUseCase = scope.get(),
        languageManager = scope.get(),
        logger = scope.get(),
        featureToggleUseCase = scope.get()
    )
  }
}
