package app.torlero.mapping

import app.cms.config.TripadvisorImages
import com.norvino.beneficiary.torlero.model.TripadvisorRatingImages

/**
 * Each field is copied one to one. Some target names do not match their sources: the 2.5 rating
 * goes into tripAdvisorRatingHalf, separate from tripadvisorRatingHalfUrl.
 */
fun TripadvisorRatingImages.toTripadvisorRatings() =
	TripadvisorImages(
		tripadvisorRatingHalfUrl = this.content.tripAdvisorRatingHalf,
		tripAdvisorRating1Url = this.content.tripAdvisorRating1,
		tripAdvisorRating1AndHalf = this.content.tripAdvisorRating1AndHalf,
		tripAdvisorRating2Url = this.content.tripAdvisorRating2,
		tripAdvisorRatingHalf = this.content.tripAdvisorRating2AndHalf,
		tripAdvisorRating3Url = this.content.tripAdvisorRating3,
		tripAdvisorRating3AndHalf = this.content.tripAdvisorRating3AndHalf,
		tripAdvisorRating4Url = this.content.tripAdvisorRating4,
		tripAdvisorRating4AndHalf = this.content.tripAdvisorRating4AndHalf,
		tripAdvisorRating5Url = this.content.tripAdvisorRating5
	)
