/*
 * Serializes LocalUniverse as one name:code string and rebuilds it by splitting on the first
 * colon. A JSON null maps to a null universe when reading, and a null universe is written as a
 * JSON null.
 */
package moshi.adapters

import com.norvino.beneficiary.data.local.LocalUniverse
import com.norvino.beneficiary.data.local.UniverseCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import app.util.letIfAllNotNull2

class UniverseAdapter : JsonAdapter<LocalUniverse?>() {

    override fun fromJson(reader: JsonReader?): LocalUniverse? {
        if (reader?.peek() == JsonReader.Token.NULL) return reader?.nextNull()
        // limit = 2 keeps later colons inside the code, so "Wine:fr:1" gives the name Wine and the
        // code fr:1.
        return reader?.nextString()?.split(":", limit = 2).run {
            // Text without a colon splits into one element, so get(1) throws
            // IndexOutOfBoundsException.
            letIfAllNotNull2(this?.get(0), this?.get(1), UniverseFactory)
        }
    }

    override fun toJson(writer: JsonWriter?, universe: LocalUniverse?) {
        // A null universe is written as a JSON null.
        if (universe == null) {
            writer?.nullValue()
            return
        }
        writer?.value(
            StringBuilder()
                .append(universe?.name)
                .append(':')
                .append(universe?.code?.code)
                .toString()
        )
    }

    /**
     * Takes the name first and the code second, matching the split order, and passes the code
     * through UniverseCode.fromValue.
     */
    private object UniverseFactory : (String, String) -> LocalUniverse {
        override fun invoke(nonNullName: String, nonNullCode: String): LocalUniverse = LocalUniverse(
            code = UniverseCode.fromValue(nonNullCode), name = nonNullName
        )
    }

    companion object
}
