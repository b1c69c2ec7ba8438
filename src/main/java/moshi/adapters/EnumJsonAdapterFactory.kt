/*
 * Supplies Moshi with an adapter for any enum type requested without qualifier annotations,
 * wrapping EnumJsonAdapter with nullSafe so JSON nulls read and write as null.
 */
package moshi.adapters

import com.norvino.beneficiary.data.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

    /**
     * A JsonAdapter.Factory which can handle arbitrary Enum types
     */
    class EnumJsonAdapterFactory : JsonAdapter.Factory {

        override fun create(type: Type?, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Returning null lets Moshi try its other factories for annotated requests.
            if (annotations.isNotEmpty()) {
                return null
            }
            // The raw class strips any generic parameters before the enum check.
            val rawType = Types.getRawType(type!!)
            return if (rawType.isEnum) {
                @Suppress("UNCHECKED_CAST")
                EnumJsonAdapter(rawType as Class<Nothing>).nullSafe()
            } else {
                null
            }
        }
    }
