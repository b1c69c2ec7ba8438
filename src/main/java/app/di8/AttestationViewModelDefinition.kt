package app.di8

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vouchers.VouchersServiceLegacyImpl

internal object AttestationViewModelDefinition : (Scope, ParametersHolder) -> VouchersServiceLegacy {

    /**
     * The value returned is the legacy vouchers service, typed as its interface; all
     * seven collaborators come from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = VouchersServiceLegacyImpl(
        api = scope.get(),
        vouchersDao = scope.get(),
        featureToggleService = scope.get(),
        firebaseRemoteConfig = scope.get(),
        languageManager = scope.get(),
        attestationService = scope.get(),
        retailModeRepository = scope.get()
    )

}
