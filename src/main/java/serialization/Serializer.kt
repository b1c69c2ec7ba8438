/*
 * Holds the shared codec setup as statics. The kotlinx Json is built once, at class load. The
 * Moshi builder is public and mutable, while moshi is built from it lazily on first access, so
 * adapters added to the builder after that first read are not part of moshi.
 */
package serialization

import com.norvino.beneficiary.api.infrastructure.BigDecimalAdapter
import com.norvino.beneficiary.api.infrastructure.BigIntegerAdapter
import com.norvino.beneficiary.api.infrastructure.ByteArrayAdapter
import com.norvino.beneficiary.api.infrastructure.LocalDateAdapter
import com.norvino.beneficiary.api.infrastructure.LocalDateTimeAdapter
import com.norvino.beneficiary.api.infrastructure.OffsetDateTimeAdapter
import com.norvino.beneficiary.api.infrastructure.URIAdapter
import com.norvino.beneficiary.api.infrastructure.UUIDAdapter
import app.torlero.components.CrossSellComponent
import com.norvino.beneficiary.torlero.model.CrossSellCarouselComponent
import com.norvino.beneficiary.torlero.model.CrossSellHorizontalCategoriesComponent
import com.norvino.beneficiary.torlero.model.HomeComponents
import com.norvino.beneficiary.torlero.model.HubPageComponents
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.serialization.json.Json
import zj.UnitAdapter

/** The JSON codecs of the API clients: kotlinx [json] for the api models, [moshi] for the CMS clients. */
object Serializer {
    @JvmStatic
    val json: Json = Json {
        // Unknown keys are skipped rather than failing decoding, so extra fields in a response do
        // not break parsing.
        ignoreUnknownKeys = true
        // Lenient mode also accepts relaxed JSON, such as unquoted keys and string values.
        isLenient = true
        // Supplies the contextual serializers for the threetenbp dates and BigDecimal. Without
        // this module, @Contextual fields of those types have no serializer.
        serializersModule = threetenSerializersModule
    }

    /**
     * Moshi tries adapters in the order they were added, so the type adapters and the polymorphic
     * factories come before KotlinJsonAdapterFactory, which would otherwise take every Kotlin
     * class by reflection. No default subtype is set, so a "component" label outside the listed
     * ones makes decoding throw.
     */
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
        // The CMS (Torlero) sections of a story: each block names its kind in "component".
        .add(
            PolymorphicJsonAdapterFactory.of(HomeComponents::class.java, "component")
                .withSubtype(HomeComponents.HomePageTopBanner::class.java, "homePageTopBanner")
                .withSubtype(HomeComponents.HomePageColumnCategory::class.java, "homePageColumnCategory")
                .withSubtype(HomeComponents.HomePageProductVignettes::class.java, "homePageProductVignettes")
        )
        .add(
            PolymorphicJsonAdapterFactory.of(HubPageComponents::class.java, "component")
                .withSubtype(HubPageComponents.HubPageTopBanner::class.java, "hubPageTopBanner")
                .withSubtype(HubPageComponents.HubPageProductVignettes::class.java, "hubPageProductVignettes")
                .withSubtype(HubPageComponents.HubPageHorizontalCategory::class.java, "hubPageHorizontalCategory")
                .withSubtype(HubPageComponents.HubPageColumnCategory::class.java, "hubPageColumnCategory")
                .withSubtype(HubPageComponents.HubPageRowCategory::class.java, "hubPageRowCategory")
                .withSubtype(HubPageComponents.HubPageCarousel::class.java, "hubPageCarousel")
        )
        .add(
            PolymorphicJsonAdapterFactory.of(CrossSellComponent::class.java, "component")
                .withSubtype(CrossSellCarouselComponent::class.java, "crossSellCarousel")
                .withSubtype(CrossSellHorizontalCategoriesComponent::class.java, "crossSellHorizontalCategories")
        )
        .add(KotlinJsonAdapterFactory())

    /**
     * Lazy, so the Moshi instance is built on first use rather than at class load.
     */
    @JvmStatic
    val moshi: Moshi by lazy { moshiBuilder.build() }
}
