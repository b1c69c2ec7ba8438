/*
 * Builds a full-class-name@hashCode string and a class-based Koin TypeQualifier for any instance.
 */
package app.koin

import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName

fun <T : Any> T.toIdentityString(): String =
    "${this::class.getFullName()}@${this.hashCode()}"

fun <T : Any> T.toTypeInfo(): TypeQualifier = TypeQualifier(this::class)
