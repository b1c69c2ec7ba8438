/*
 * Declares one method through which implementers hand back a Koin scope.
 */
package service.cache

import org.koin.core.scope.Scope

interface CacheProvider {
        fun cache(): Scope
}
