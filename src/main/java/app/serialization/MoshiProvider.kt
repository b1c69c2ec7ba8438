/*
 * Builds two shared Moshi instances once, when the object is first used. One carries the app's
 * custom type adapters with Kotlin reflection as a fallback; the other carries only reflection
 * support.
 */
package app.serialization

import com.norvino.beneficiary.api.infrastructure.BigDecimalAdapter
import com.norvino.beneficiary.api.infrastructure.BigIntegerAdapter
import com.norvino.beneficiary.api.infrastructure.ByteArrayAdapter
import com.norvino.beneficiary.api.infrastructure.DoubleAdapter
import com.norvino.beneficiary.api.infrastructure.LocalDateAdapter
import com.norvino.beneficiary.api.infrastructure.LocalDateTimeAdapter
import com.norvino.beneficiary.api.infrastructure.OffsetDateTimeAdapter
import com.norvino.beneficiary.api.infrastructure.URIAdapter
import com.norvino.beneficiary.api.infrastructure.UUIDAdapter
import com.norvino.beneficiary.data.local.LocalUniverse
import com.norvino.beneficiary.data.moshi.adapters.ArrayDequeAdapter
import com.norvino.beneficiary.data.moshi.adapters.ArrayDequeRecentSearchAdapter
import com.norvino.beneficiary.data.moshi.adapters.LocationAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import moshi.adapters.EnumJsonAdapterFactory
import moshi.adapters.UniverseAdapter
import zj.UnitAdapter

object MoshiProvider {

    /**
     * Moshi consults adapters in the order they are added, so every adapter listed before
     * KotlinJsonAdapterFactory wins for its type. The reflection factory last only handles classes
     * none of them claim. The LocalUniverse adapter is wrapped with nullSafe, so JSON nulls are
     * read and written as null without reaching it.
     */
    @JvmStatic
    val moshi: Moshi = Moshi.Builder()
        .add(EnumJsonAdapterFactory())
        .add(BigDecimalAdapter())
        .add(BigIntegerAdapter())
        .add(ByteArrayAdapter())
        .add(DoubleAdapter())
        .add(OffsetDateTimeAdapter())
        .add(LocalDateAdapter())
        .add(LocalDateTimeAdapter())
        .add(URIAdapter())
        .add(UUIDAdapter())
        .add(ArrayDequeAdapter())
        .add(ArrayDequeRecentSearchAdapter())
        .add(LocationAdapter())
        .add(LocalUniverse::class.java, UniverseAdapter().nullSafe())
        .add(Unit::class.java, UnitAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * None of the custom adapters above are registered here, so types such as BigDecimal,
     * LocalDate or LocalUniverse are not handled by them in this instance.
     */
    @JvmStatic
    val plainMoshi: Moshi =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
}
