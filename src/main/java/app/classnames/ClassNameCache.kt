package app.classnames

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

private val nameCache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

fun KClass<*>.getCachedName(): String {
    return nameCache[this] ?: resolveName()
}

// Computes the name and stores it for later lookups
fun KClass<*>.resolveName(): String {
    // The name is computed on every cache miss and then stored, so later calls for the same class
    // return the cached string.
    val name = KoinPlatformTools.getClassName(this)
    nameCache[this] = name
    return name
}
