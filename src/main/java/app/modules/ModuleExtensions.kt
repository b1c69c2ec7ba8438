@file:OptIn(KoinInternalApi::class)

package app.modules

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.InstanceFactory
import kotlin.reflect.KClass
import org.koin.core.module.Module

/**
 * Appends clazz to the definition's secondary types, writes them back, then registers bean in
 * module under each of them.
 */
fun <S : Any> Pair<Module, InstanceFactory<out S>>.bindClass(clazz: KClass<S>): Pair<Module, InstanceFactory<out S>> {
    val module = first
    val bean = second
    bean.beanDefinition.also { createdBean ->
        val finalClasses = createdBean.secondaryTypes + clazz
        createdBean.secondaryTypes = finalClasses
    }
    // Registers bean under every secondary type, now including clazz.
    module.indexSecondaryTypes(bean)
    return this
}

/**
 * Appends the whole array once, then registers bean under every secondary type.
 */
fun Pair<Module, InstanceFactory<*>>.bindClasses(classes: Array<KClass<*>>): Pair<Module, InstanceFactory<*>> {
    val module = first
    val bean = second
    return bean.apply {
        beanDefinition.secondaryTypes.let {
            beanDefinition.secondaryTypes = it + classes
        }
    }.let {
        // Registers bean under every secondary type, now including each of classes.
        module.indexSecondaryTypes(bean)
        this@bindClasses
    }
}
