/*
 * Converts a product-details response from the API into the local LocalProductDetails model.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.box

import com.norvino.beneficiary.api.model.ProductDetailsByVoucher
import app.mapping.toLocalCountry
import app.mapping.toLocalUniverse
import data.image.toLocalImage

/**
 * Copies plain fields as they are and maps images, universe and countries through their own
 * converters; a null list or universe stays null rather than becoming empty.
 */
fun ProductDetailsByVoucher.toLocalProductDetails() = LocalProductDetails(
        id = this.id,
        name = this.name,
        description = this.description,
        isReservable = this.isReservable,
        isMixed = this.isMixed,
        isExchangeOnly = this.isExchangeOnly,
        customType = this.customType,
        images = this.images?.map { it.toLocalImage() },
        universe = this.universe?.toLocalUniverse(),
        countries = this.countries?.map { it.toLocalCountry() }
)
