/*
 * Keeps one lazily created instance for its definition. get builds the instance under a lock on
 * this factory when none is held, then returns it. create reuses any held value. drop hands the
 * instance to the close callback and clears it, so the next get builds a fresh one.
 */
package app.di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

internal class SingleFactory<T>(beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(beanDefinition) {
    private var instance: T? = null

    private fun requireInstance(): T {
        return instance ?: error("Single instance created couldn't return value")
    }

    override fun get(context: InstanceContext): T {
        // The instance is created at most once, under this factory's lock
        KoinPlatformTools.synchronized(this) {
            if (!isCreated(context)) {
                instance = create(context)
            }
        }
        return requireInstance()
    }

    /**
     * The base create runs only when nothing is held, so a direct call cannot replace the stored
     * instance.
     */
    override fun create(context: InstanceContext): T =
        if (instance == null) super.create(context) else requireInstance()

    override fun isCreated(context: InstanceContext?): Boolean = instance != null

    override fun drop(scope: Scope?) {
        beanDefinition.callbacks.onClose?.invoke(instance)
        instance = null
    }

    override fun dropAll() {
        drop(null)
    }
}
