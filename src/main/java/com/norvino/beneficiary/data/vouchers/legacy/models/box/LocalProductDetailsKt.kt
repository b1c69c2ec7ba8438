package com.norvino.beneficiary.data.vouchers.legacy.models.box

import com.norvino.beneficiary.api.model.ProductDetailsByVoucher
import imagemappers.toLocalImage
import localmappers.toLocalCountry
import localmappers.toLocalUniverse

/**
 * Copies each field as is; null images, universe or countries stay null rather than becoming
 * empty, and an empty list maps to an empty list.
 */
fun ProductDetailsByVoucher.toLocalProductDetails() = LocalProductDetails(
        id = this.id,
        name = this.name,
        description = this.description,
        isReservable = this.isReservable,
        isMixed = this.isMixed,
        isExchangeOnly = this.isExchangeOnly,
        customType = this.customType,
        images = this.images?.map { toLocalImage(it) },
        universe = this.universe?.let { toLocalUniverse(it) },
        countries = this.countries?.map { it.toLocalCountry() }
)
