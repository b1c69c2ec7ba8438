package app.torlero.mapping

import app.cms.config.TripadvisorImages
import com.norvino.beneficiary.torlero.model.TripadvisorRatingImages

/**
 * Each field is copied one to one.
 */
fun TripadvisorRatingImages.toTripadvisorRatings() =
	TripadvisorImages(
		tripAdvisorRatingHalf = this.content.tripAdvisorRatingHalf,
		tripAdvisorRating1 = this.content.tripAdvisorRating1,
		tripAdvisorRating1AndHalf = this.content.tripAdvisorRating1AndHalf,
		tripAdvisorRating2 = this.content.tripAdvisorRating2,
		tripAdvisorRating2AndHalf = this.content.tripAdvisorRating2AndHalf,
		tripAdvisorRating3 = this.content.tripAdvisorRating3,
		tripAdvisorRating3AndHalf = this.content.tripAdvisorRating3AndHalf,
		tripAdvisorRating4 = this.content.tripAdvisorRating4,
		tripAdvisorRating4AndHalf = this.content.tripAdvisorRating4AndHalf,
		tripAdvisorRating5 = this.content.tripAdvisorRating5
	)
