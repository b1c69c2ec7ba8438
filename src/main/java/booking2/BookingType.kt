/*
 * Booking kinds, each paired with a fixed string in value.
 */
package booking2

enum class BookingType(val value: String) {

    NON_STAY("non stay"),
    BED_BANKS("bedbanks"),
    SBX_PLUS_PAY("sbx plus pay"),
    SBX_PLUS_FREE("sbx plus free"),
    SBX_INSTANT_BOOKING("sbx ib"),
    SBX_ON_REQUEST("sbx or")
}
