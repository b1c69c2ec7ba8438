/*
 * Builds the Google Pay payment service for Koin from twelve collaborators, all resolved by type
 * from the scope.
 */
package app.di8

import com.norvino.beneficiary.data.payment.googlepay.GooglePayPaymentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This is a class rather than an object like most definitions here, so an instance of it, not the
 * class itself, serves as the definition function.
 */
class GooglePayServiceDefinition : (Scope, ParametersHolder) -> GooglePayPaymentService {

  override fun invoke(scope: Scope, parameters: ParametersHolder): GooglePayPaymentService {
    return GooglePayPaymentService(
        context = scope.get(),
        analyticsHelper = scope.get(),
        activityProvider = scope.get(),
        dispatcherProvider = scope.get(),
        endpointProvider = scope.get(),
        stripeConfigProvider = scope.get(),
        createPaymentIntentUseCase = scope.get(),
        createOrderUseCase = scope.get(),
        userRepository = scope.get(),
        languageManager = scope.get(),
        logger = scope.get(),
        featureToggleUseCase = scope.get()
    )
  }
}
