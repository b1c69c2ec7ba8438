/*
 * Flattens booking search criteria into nullable columns keyed by voucher and product identifiers,
 * and rebuilds criteria from them. fromCriteria copies the location fields and date bounds out.
 * toCriteria reassembles them through toSearchFilter and dateRange. mergeWith combines a stored
 * row with new criteria; a stored null still falls back to the criteria's value.
 */
package com.norvino.beneficiary.data.booking.search

import app.place.Coordinates2
import app.place.DateRange
import app.search2.BookingSearchCriteria
import app.search2.BookingSearchLocation
import org.threeten.bp.LocalDate

/**
 * Each location field and each date bound is stored on its own, so any subset of them may be null.
 */
data class BookingSearchCriteriaEntity(
   val voucherId: String,
   val productId: String,
   val name: String?,
   val description: String?,
   val qualifiedName: String?,
   val radius: Double?,
   val latitude: Double?,
   val longitude: Double?,
   val dateStart: LocalDate?,
   val dateEnd: LocalDate?
) {
   /**
    * Recomputed from the two stored dates on every access rather than held as a field.
    */
   val dateRange get() = DateRange.createOrNull(dateStart, dateEnd)

   /**
    * Coordinates are rebuilt from the separate latitude and longitude columns.
    */
   fun toSearchFilter() = BookingSearchLocation.create(name, description, qualifiedName, radius, Coordinates2.fromDoubles(latitude, longitude))

   // Stored values are kept only where the criteria's flag allows it; otherwise the criteria's values are taken
   fun mergeWith(criteria: BookingSearchCriteria) = copy(
      voucherId = this.voucherId,
      productId = this.productId,
      name = name.takeIf { criteria.location?.isUnknown == true } ?: criteria.location?.name,
      description = description.takeIf { criteria.location?.isUnknown == true } ?: criteria.location?.description,
      qualifiedName = qualifiedName.takeIf { criteria.location?.isUnknown == true } ?: criteria.location?.qualifiedName,
      radius = radius.takeIf { criteria.location?.isUnknown == true } ?: criteria.location?.radius,
      latitude = latitude.takeIf { criteria.location?.isUnknown == true } ?: criteria.location?.coordinates?.latitude,
      longitude = longitude.takeIf { criteria.location?.isUnknown == true } ?: criteria.location?.coordinates?.longitude,
      dateStart = dateStart.takeIf { criteria.dateRange?.isUnspecified == true } ?: criteria.dateRange?.start,
      dateEnd = dateEnd.takeIf { criteria.dateRange?.isUnspecified == true } ?: criteria.dateRange?.end
   )

   /**
    * voucherId and productId are not passed into the rebuilt criteria.
    */
   fun toCriteria() = BookingSearchCriteria(
      location = toSearchFilter(),
      dateRange = dateRange
   )

   companion object {

      // Declared as an extension inside the companion, so callers need the companion in scope. A
      // null location or date range leaves every field it feeds null.
      fun BookingSearchCriteria.fromCriteria(voucherId: String, productId: String) = BookingSearchCriteriaEntity(
         voucherId = voucherId,
         productId = productId,
         name = location?.name,
         description = location?.description,
         qualifiedName = location?.qualifiedName,
         radius = location?.radius,
         latitude = location?.coordinates?.latitude,
         longitude = location?.coordinates?.longitude,
         dateStart = dateRange?.start,
         dateEnd = dateRange?.end
      )
   }
}
