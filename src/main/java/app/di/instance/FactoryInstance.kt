package app.di.instance

internal class FactoryInstance<T>(beanDefinition: he0.a_2<T>) :
    ie0.c_2<T>(beanDefinition) {
    override fun b(scope: oe0.a_2?) {
        // The optional callback gets null because a factory keeps no instance.
        f().a().a()?.invoke(null)
        // Factory does not reference instance
    }

    override fun e(context: InstanceContext): T = a(context)

    override fun d() {
        // no instance to delete
    }
}
