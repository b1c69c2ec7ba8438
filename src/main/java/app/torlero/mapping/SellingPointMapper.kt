/*
 * Turns each selling-point item into a text and icon URL pair, keeping the item order.
 */
package app.torlero.mapping

import app.cms.config.SellingPoint
import com.norvino.beneficiary.torlero.model.SellingPointsStory

fun SellingPointsStory.toSellingPoints() =
	this.content.items.map { sellingPoint ->
		SellingPoint(
			text = sellingPoint.text,
			url = sellingPoint.icon.url
		)
	}
