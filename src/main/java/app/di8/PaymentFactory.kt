package app.di8

import datasource.BeneficiaryDataSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new BeneficiaryDataSource each time it is invoked, from one dependency resolved by
 * type.
 */
internal object PaymentFactory : Lambda<BeneficiaryDataSource>(2), Function2<Scope, ParametersHolder, BeneficiaryDataSource> {

    override fun invoke(scope : Scope, it : ParametersHolder) : BeneficiaryDataSource {
        return BeneficiaryDataSource(scope.get())
    }

}
