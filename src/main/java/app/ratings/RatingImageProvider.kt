/*
 * Supplies fixed rating image locations for the full5, full4 and full3 slots, building them from
 * constants on every call without any I/O even though the method suspends.
 */
package app.ratings

import app.session.RatingImageStore
import app.session.RatingImages

class RatingImageProvider : RatingImageStore {
    override suspend fun getRatingImages(): RatingImages =
        RatingImages(
            full5 = "https://static.tacdn.com/img2/ratings/traveler/ss5.0.svg",
            full4 = "https://static.tacdn.com/img2/ratings/traveler/ss4.0.svg",
            full3 = "https://static.tacdn.com/img2/ratings/traveler/ss3.0.svg"
        )
}
