package app.di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

internal class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(beanDefinition) {
    override fun b(scope: Scope?) {
        // The optional callback gets null because a factory keeps no instance.
        f().a().a()?.invoke(null)
        // Factory does not reference instance
    }

    override fun e(context: InstanceContext): T = a(context)

    override fun d() {
        // no instance to delete
    }
}
