package app.di.instance

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Bean definition instance context
 * @param koin - Koin container
 * @param scope - Scope
 * @param parameters - injection parameters
 */
internal class InstanceContext(val koin: Koin, val scope: Scope, val parameters: ParametersHolder? = null)
