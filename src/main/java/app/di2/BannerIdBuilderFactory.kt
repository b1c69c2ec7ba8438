/*
 * Builds a BannerIdBuilder for dependency injection with no dependencies, so the scope and
 * parameters passed in are never read.
 */
package app.di2

import app.banners.BannerIdBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class BannerIdBuilderFactory : Lambda<BannerIdBuilder>(2),
    Function2<Scope, ParametersHolder, BannerIdBuilder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BannerIdBuilder {
        return BannerIdBuilder()
    }
}
