/*
 * Converts a promo-code validation response into the app's promo response, mapping the discount
 * type one-to-one between the two enums.
 */
package mapping

import app.order.PromoCodeResponse
import com.norvino.beneficiary.api.model.PromoCodeValidationResponse

internal fun PromoCodeValidationResponse.toPromoCode(): PromoCodeResponse =
    PromoCodeResponse(code, type.toPromoType(), amount, currencyCode)

/**
 * As an expression, this when must cover every Type value, so a new API type stops compilation
 * until it is mapped.
 */
internal fun PromoCodeValidationResponse.Type.toPromoType(): PromoCodeResponse.DiscountType =
    when (this) {
        PromoCodeValidationResponse.Type.PERCENTAGE -> PromoCodeResponse.DiscountType.PERCENTAGE
        PromoCodeValidationResponse.Type.FIXED_AMOUNT -> PromoCodeResponse.DiscountType.FIXED_AMOUNT
    }
