/*
 * Represents one map pin with its activity ids, isPlus flag and optional prices, and feeds the
 * clustering library through ClusterItem, which gets only a position.
 */
package mapmarkers

import app.place.Price2
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import java.math.BigDecimal

data class MapMarker(
    val activitiesIds: List<String>,
    val isPlus: Boolean,
    val price: Price2?,
    val extraNightPrice: Price2?,
    val totalPrice: Price2?,
    val latLong: LatLng
) : ClusterItem {

    override fun getSnippet() = null
    override fun getPosition() = latLong
    override fun getZIndex() = null
    override fun getTitle() = null
    fun hasMultipleActivities() = activitiesIds.size > 1
    /**
     * A null extra-night price counts as zero, and compareTo ignores scale, so an amount of 0.00
     * returns false.
     */
    fun hasExtraNightCharge() = (extraNightPrice?.amount ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0
}
