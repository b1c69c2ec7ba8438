/*
 * Kotlinx serializers that write threetenbp dates as ISO-8601 strings and BigDecimal as an exact
 * JSON number. threetenSerializersModule gathers them so that a Json can resolve @Contextual
 * fields of these types. Each date serializer formats and parses with the same ISO formatter, so a
 * written value reads back unchanged.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/** ISO-8601 text for the threetenbp date types marked @Contextual in the models (and BigDecimal below). */
object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.LocalDate", PrimitiveKind.STRING)

    /**
     * Written as yyyy-MM-dd; parsing text in any other shape throws DateTimeParseException.
     */
    override fun serialize(encoder: Encoder, value: LocalDate) =
        encoder.encodeString(value.format(DateTimeFormatter.ISO_LOCAL_DATE))

    override fun deserialize(decoder: Decoder): LocalDate =
        LocalDate.parse(decoder.decodeString(), DateTimeFormatter.ISO_LOCAL_DATE)
}

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) =
        encoder.encodeString(value.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))

    /**
     * Needs a date and a time joined by T, with no offset; text that carries an offset fails to
     * parse.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime =
        LocalDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}

object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.OffsetDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OffsetDateTime) =
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))

    /**
     * The text must carry an offset such as +01:00 or Z; without one, parsing throws.
     */
    override fun deserialize(decoder: Decoder): OffsetDateTime =
        OffsetDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}

/** BigDecimal as a JSON number (its exact decimal text); other formats use a string. */
object BigDecimalSerializer : KSerializer<BigDecimal> {
    /**
     * Declared as a string kind even though JSON writes a number; the JsonEncoder branch writes
     * the element directly.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.math.BigDecimal", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        // In JSON the value goes out as a number literal that keeps its scale, so 1.50 stays 1.50.
        // Other formats use toPlainString, which never writes exponent form.
        if (encoder is JsonEncoder) encoder.encodeJsonElement(JsonPrimitive(value)) else encoder.encodeString(value.toPlainString())
    }

    override fun deserialize(decoder: Decoder): BigDecimal =
        BigDecimal(if (decoder is JsonDecoder) decoder.decodeJsonElement().jsonPrimitive.content else decoder.decodeString())
}

/** The contextual serializers above, for a Json that reads and writes the models. */
val threetenSerializersModule: SerializersModule = SerializersModule {
    // Only fields marked @Contextual use these entries; unmarked fields of these types need their
    // own serializer.
    contextual(LocalDate::class, LocalDateSerializer)
    contextual(LocalDateTime::class, LocalDateTimeSerializer)
    contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
    contextual(BigDecimal::class, BigDecimalSerializer)
}
