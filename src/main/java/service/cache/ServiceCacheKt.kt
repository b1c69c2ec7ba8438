/*
 * Ties Koin scopes to a Service by its derived scope id, so creation and lookup share one id.
 */
package service.cache

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

/**
 * The source argument is attached to the new scope and is null by default.
 */
fun Service.cacheFor(source: Any? = null): Scope =
                    getKoin().createScope(getScopeId(), getScopeName(), source)

/**
 * Returns null instead of creating a scope when none has this id.
 */
fun Service.findCache(): Scope? =
                getKoin().getScopeOrNull(getScopeId())

// Reuses the service's existing scope, creating one on first access.
fun Service.cacheLazy(): Lazy<Scope> = lazy { findCache() ?: cacheFor() }
