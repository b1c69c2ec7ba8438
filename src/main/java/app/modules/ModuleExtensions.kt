package app.modules

import he0.b_2
import app.di.instance.c_2
import kotlin.reflect.KClass
import org.koin.core.module.Module

/**
 * Appends clazz to the list from f(), writes it back via g(), then registers bean in module under
 * a name built from clazz.
 */
fun <S : Any> Pair<a_2, c_2<out S>>.bindClass(clazz: KClass<S>): Pair<a_2, c_2<out S>> {
    val module = first
    val bean = second
    bean.f().also { createdBean ->
        val finalClasses = createdBean.f() + clazz
        createdBean.g(finalClasses)
    }.let {
        val beanName = b_2.a(clazz, it.d(), it.e())
        module.h(beanName, bean, true)
    }
    return this
}

/**
 * Appends the whole array once, then registers bean once per class.
 */
fun Pair<a_2, c_2<*>>.bindClasses(classes: Array<KClass<*>>): Pair<a_2, c_2<*>> {
    val module = first
    val bean = second
    return bean.apply {
        f().f().let {
            f().g(it + classes)
        }
    }.let {
        val beanDeclaration = bean.f()
        classes.forEach { assignClass ->
            val beanName = b_2.a(assignClass, beanDeclaration.d(), beanDeclaration.e())
            module.h(beanName, bean, true)
        }
        this@bindClasses
    }
}
