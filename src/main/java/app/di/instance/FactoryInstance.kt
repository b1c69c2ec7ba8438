package app.di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

internal class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(beanDefinition) {
    override fun drop(scope: Scope?) {
        // The optional callback gets null because a factory keeps no instance.
        beanDefinition.callbacks.onClose?.invoke(null)
        // Factory does not reference instance
    }

    override fun get(context: InstanceContext): T = create(context)

    // A factory keeps no instance, so nothing is ever held as created.
    override fun isCreated(context: InstanceContext?): Boolean = false

    override fun dropAll() {
        // no instance to delete
    }
}
