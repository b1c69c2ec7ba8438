package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import voucher.search.GetCymeTecSuggestionsUseCase

/**
 * Builds GetCymeTecSuggestionsUseCase from the scope; the class name does not match the
 * type it produces, so register it by its result type.
 */
internal class ConsentRecordFactory : Lambda<GetCymeTecSuggestionsUseCase>(2),
    Function2<Scope, ParametersHolder, GetCymeTecSuggestionsUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetCymeTecSuggestionsUseCase = GetCymeTecSuggestionsUseCase(
        service = p1.get(),
        logger = p1.get(),
    )
}
