/*
 * Exposes Android's CookieManager singleton; the factory just calls getInstance per request.
 */
package app.di8

import android.webkit.CookieManager
import org.koin.dsl.module

val webViewModule = module { factory { CookieManager.getInstance() } }
