package app.torlero.mapping

import app.cms.config.SellingPoint2
import com.norvino.beneficiary.torlero.model.SellingPointsStory

/**
 * Keeps the CMS order; an empty list yields an empty result.
 */
fun SellingPointsStory.toSellingPoints() =
	this.content.sellingPoints.map { sellingPoint ->
		SellingPoint2(
			text = sellingPoint.text,
			icon = sellingPoint.icon.fieldType
		)
	}
