/*
 * Merges collections into an insertion-ordered set and filters member scopes; JvmName exposes both
 * to Java as static CollectionUtils methods.
 */
@file:JvmName("CollectionUtils")

package app.collections

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

@Suppress("UNCHECKED_CAST")
fun <T> union(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    return when {
        // An empty second collection returns the first untouched, even null or holding duplicates;
        // otherwise duplicates drop out, so [1,1,2] with [2,3] gives [1,2,3].
        collection.isEmpty() -> collection1
        collection1 == null -> collection
        // A LinkedHashSet is extended in place instead of being copied
        collection1 is LinkedHashSet<*> -> {
            (collection1 as LinkedHashSet<T>).addAll(collection)
            collection1
        }
        else -> LinkedHashSet(collection1).also { it.addAll(collection) }
    }
}

fun nonRootScopes(scopes: Iterable<MemberScope?>): SmartList<MemberScope> {
    return SmartList<MemberScope>().also {
        for (i in scopes) {
            if (i != null && i !== MemberScope.Empty.INSTANCE) {
                it.add(i)
            }
        }
    }
}
