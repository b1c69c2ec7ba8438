/*
 * Holds a product decoded by kotlinx.serialization, where price, sale price, voucher validity and
 * discount need contextual serializers registered at runtime, and nullable fields default to null
 * so input may omit them.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductDetails(
  val id: String,
  val name: String,
  val isFormatEvoucherBuyer: Boolean,
  val isFormatPhysical: Boolean,
  val isFormatPof: Boolean,
  val isInStock: Boolean,
  @Contextual
  val price: BuyerPrice,
  @Contextual
  val voucherValidity: VoucherValidity,
  val type: Type,
  val description: String? = null,
  val rating: Float? = null,
  val reviewsNumber: Int? = null,
  val personCount: String? = null,
  val activityCount: Int? = null,
  val locationName: String? = null,
  @Contextual
  val salePrice: BuyerPrice? = null,
  @Contextual
  val discount: ProductDiscount? = null,
  val components: List<Component>? = null,
  val about: List<String>? = null,
  val images: List<Image>? = null
) {

  /**
   * Each constant is encoded by its SerialName, which matches its value, so MEV reads and writes
   * as mev.
   */
  @Serializable
  enum class Type(val value: String) {

    @SerialName("mlv")
    MLV ("mlv"),
    @SerialName("mev")
    MEV ("mev"),
    @SerialName("dev")
    DEV ("dev");
  }
}
