/*
 * Converts each API rating entry to an ActivityRating, building a BigDecimal from the star
 * summary's text and applying truncateToTenths before converting to Float.
 */
package mapping2

import app.place.ActivityRating
import app.util.truncateToTenths
import com.norvino.beneficiary.api.model.ActivityRatings
import java.math.BigDecimal

fun ActivityRatings.toRatings() =
    data.map { ActivityRating(
        BigDecimal(it.starSummary.toString())
            .truncateToTenths()
            .toFloat(),
        it.label
    ) }
