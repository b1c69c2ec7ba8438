package app.di.instance

/**
 * Bean definition instance context
 * @param koin - Koin container
 * @param scope - Scope
 * @param parameters - injection parameters
 */
internal class InstanceContext(val koin: ee0.a_2, val scope: oe0.a_2, val parameters: le0.a_2? = null)
