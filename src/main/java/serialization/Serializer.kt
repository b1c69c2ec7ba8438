package serialization

import com.norvino.beneficiary.api.infrastructure.BigDecimalAdapter
import com.norvino.beneficiary.api.infrastructure.BigIntegerAdapter
import com.norvino.beneficiary.api.infrastructure.ByteArrayAdapter
import com.norvino.beneficiary.api.infrastructure.LocalDateAdapter
import com.norvino.beneficiary.api.infrastructure.LocalDateTimeAdapter
import com.norvino.beneficiary.api.infrastructure.OffsetDateTimeAdapter
import com.norvino.beneficiary.api.infrastructure.URIAdapter
import com.norvino.beneficiary.api.infrastructure.UUIDAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.serialization.json.Json
import zj.UnitAdapter

/** The JSON codecs of the API clients: kotlinx [json] for the api models, [moshi] for the CMS clients. */
object Serializer {
    @JvmStatic
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        serializersModule = threetenSerializersModule
    }

    @JvmStatic
    val moshiBuilder: Moshi.Builder = Moshi.Builder()
        .add(OffsetDateTimeAdapter())
        .add(LocalDateTimeAdapter())
        .add(LocalDateAdapter())
        .add(UUIDAdapter())
        .add(ByteArrayAdapter())
        .add(URIAdapter())
        .add(BigDecimalAdapter())
        .add(BigIntegerAdapter())
        .add(Unit::class.java, UnitAdapter())
        .add(KotlinJsonAdapterFactory())

    @JvmStatic
    val moshi: Moshi by lazy { moshiBuilder.build() }
}
