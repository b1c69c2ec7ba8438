/*
 * Renders activity markers and clusters on a Google map, drawing each icon from an inflated layout
 * through its own IconGenerator. At construction every generator gets its layout and a transparent
 * background, and the multi-activity pins get their drawables and tints. The clustering library
 * then calls the overridden hooks, which pick a cluster or single-marker icon from the item's plus
 * flag, activity count and price. getMarkerIcon and getSelectedMarkerIcon are public so callers
 * can swap icons on selection. Unselected price and plain icons go through MarkerImageCache, while
 * selected price icons are rendered again on every call.
 */
package map.markers

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.ui.binding.MapClusterIconBinding
import app.ui.binding.MapPinMultipleBinding
import app.ui.binding.MapPinPlusSelectedWithPriceBinding
import app.ui.binding.MapPinSelectedWithPriceBinding
import app.ui.binding.MapPinWithPriceBinding
import app.ui.binding.MapPlusClusterIconBinding
import app.ui.binding.MapPlusPinBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import locale2.LanguageManager
import mapmarkers.MapMarker

class ActivityClusterRenderer(
    private val context: Context,
    private val map: GoogleMap,
    clusterManager: ClusterManager<MapMarker>,
    private val markerImageCache: MarkerImageCache,
    private val languageManagerLegacy: LanguageManager,
) : DefaultClusterRenderer<MapMarker>(context, map, clusterManager) {
    /**
     * Starts at 0, so groups render as clusters until setZoomLevel reports a zoom of 20 or more.
     */
    private var zoomLevel = 0f
    /**
     * Each generator below is paired with the binding that follows it; makeIcon renders that
     * binding's root view, and IconGenerator writes the label into the layout's amu_text TextView.
     */
    private val clusterIconGenerator = IconGenerator(context)
    private val clusterIconBinding = MapClusterIconBinding.inflate(LayoutInflater.from(context))
    private val clusterPlusIconGenerator = IconGenerator(context)
    private val clusterPlusIconBinding = MapPlusClusterIconBinding.inflate(LayoutInflater.from(context))
    private val pricePinIconGenerator = IconGenerator(context)
    private val pricePinIconBinding = MapPinWithPriceBinding.inflate(LayoutInflater.from(context))
    private val plusPricePinIconGenerator = IconGenerator(context)
    private val plusPricePinIconBinding = MapPlusPinBinding.inflate(LayoutInflater.from(context))
    private val selectedPricePinIconGenerator = IconGenerator(context)
    private val selectedPricePinIconBinding = MapPinSelectedWithPriceBinding.inflate(LayoutInflater.from(context))
    private val selectedPlusPricePinIconGenerator = IconGenerator(context)
    private val selectedPlusPricePinIconBinding = MapPinPlusSelectedWithPriceBinding.inflate(LayoutInflater.from(context))
    private val maPinIconGenerator = IconGenerator(context)
    private val maPinIconBinding = MapPinMultipleBinding.inflate(LayoutInflater.from(context))
    private val selectedMaPinIconGenerator = IconGenerator(context)
    /**
     * Uses the same layout class as maPinIconBinding but is a separate inflation, so its drawable
     * can differ without changing the unselected pin.
     */
    private val selectedMaPinIconBinding = MapPinMultipleBinding.inflate(LayoutInflater.from(context))
    private val maPlusPinIconGenerator = IconGenerator(context)
    private val maPlusPinIconBinding = MapPinMultipleBinding.inflate(LayoutInflater.from(context))
    private val selectedMaPlusPinIconGenerator = IconGenerator(context)
    private val selectedMaPlusPinIconBinding = MapPinMultipleBinding.inflate(LayoutInflater.from(context))

    /**
     * Runs after the property initializers above, so every binding exists; each generator needs
     * its content view set before its first makeIcon call.
     */
    init {
        initClusterIcons()
        initPriceIcons()
        initPlusPriceIcons()
        initMaPinIcons()
        initMaPlusPinIcons()
    }

    companion object

    /**
     * Truncates toward zero, so 25 dp at a density of 2.75 gives 68.75, which becomes 68 px.
     */
    private fun dpToPx(
        dp: Int,
        context: Context,
    ): Int {
        val density = context.resources.displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    /**
     * The label is the activity count as plain digits, so 7 activities render as "7".
     */
    private fun createMaPinIcon(numberOfActivities: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(maPinIconGenerator.makeIcon(numberOfActivities.toString()))
    }

    private fun createMaPlusPinIcon(numberOfActivities: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(maPlusPinIconGenerator.makeIcon(numberOfActivities.toString()))
    }

    /**
     * A single non-plus item is enough to choose the regular cluster icon.
     */
    private fun createClusterIcon(cluster: Cluster<MapMarker>): BitmapDescriptor {
        // The plus icon is only used when every item of the cluster is a plus marker
        val nonPlusMarker = cluster.items.find { !it.isPlus }
        return if (nonPlusMarker != null) makeClusterIcon(getClusterLabel(cluster)) else makeClusterPlusIcon(getClusterLabel(cluster))
    }

    private fun makeClusterIcon(clusterLabel: String): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(clusterLabel))
    }

    /**
     * Caps the label so large clusters keep a fixed width: 1000 items show "999+", while 999 shows
     * "999".
     */
    private fun getClusterLabel(cluster: Cluster<MapMarker>): String {
        return if (cluster.size > 999) "999+" else cluster.size.toString()
    }

    /**
     * Changes the given TextView's existing layout params in place and returns that same object.
     * With 100 or more ids the size is 40 dp, with 11 to 99 it is 30 dp, and with 10 or fewer it
     * is 25 dp, so exactly 10 ids still get the default.
     */
    private fun updateAmuTextSize(
        item: MapMarker,
        amuText: TextView,
    ): ViewGroup.LayoutParams {
        val params = amuText.layoutParams
        val size =
            if (item.activitiesIds.size > 99) {
                40 // size in dp
            } else if (item.activitiesIds.size > 10) {
                30 // size in dp
            } else {
                25 // size in dp (default)
            }
        params.width = dpToPx(size, context)
        params.height = dpToPx(size, context)
        return params
    }

    /**
     * Same rendering as makeClusterIcon, but from the plus-cluster layout.
     */
    private fun makeClusterPlusIcon(clusterLabel: String): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(clusterPlusIconGenerator.makeIcon(clusterLabel))
    }

    /**
     * Renders from the selected multi-activity layout, which init gives its own drawable without a
     * tint.
     */
    private fun createSelectedMaPinIcon(numberOfActivities: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(selectedMaPinIconGenerator.makeIcon(numberOfActivities.toString()))
    }

    private fun createSelectedMaPlusPinIcon(numberOfActivities: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(selectedMaPlusPinIconGenerator.makeIcon(numberOfActivities.toString()))
    }

    /**
     * The transparent background makes only the inflated layout appear, without IconGenerator's
     * default bubble behind it.
     */
    private fun initClusterIcons() {
        clusterIconGenerator.setContentView(clusterIconBinding.root)
        clusterIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
        clusterPlusIconGenerator.setContentView(clusterPlusIconBinding.root)
        clusterPlusIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initPriceIcons() {
        pricePinIconGenerator.setContentView(pricePinIconBinding.root)
        pricePinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
        selectedPricePinIconGenerator.setContentView(selectedPricePinIconBinding.root)
        selectedPricePinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its color with primary_500; the
     * selected pin has its own drawable and gets no tint.
     */
    private fun initMaPinIcons() {
        maPinIconBinding.pinImage.setImageDrawable(AppCompatResources.getDrawable(context, DrawableIds.ic_map_pin_experience))
        maPinIconBinding.pinImage.setColorFilter(context.getColor(ColorResources.primary_500), PorterDuff.Mode.SRC_IN)

        maPinIconGenerator.setContentView(maPinIconBinding.root)
        maPinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))

        selectedMaPinIconBinding.pinImage.setImageDrawable(AppCompatResources.getDrawable(context, DrawableIds.ic_map_multiples_activities_selected))
        selectedMaPinIconGenerator.setContentView(selectedMaPinIconBinding.root)
        selectedMaPinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Same setup as initPriceIcons, using the plus layouts.
     */
    private fun initPlusPriceIcons() {
        plusPricePinIconGenerator.setContentView(plusPricePinIconBinding.root)
        plusPricePinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
        selectedPlusPricePinIconGenerator.setContentView(selectedPlusPricePinIconBinding.root)
        selectedPlusPricePinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Same as initMaPinIcons, except the unselected pin is tinted highlight_500 and the selected
     * one uses the plus-specific selected drawable.
     */
    private fun initMaPlusPinIcons() {
        maPlusPinIconBinding.pinImage.setImageDrawable(AppCompatResources.getDrawable(context, DrawableIds.ic_map_pin_experience))
        maPlusPinIconBinding.pinImage.setColorFilter(context.getColor(ColorResources.highlight_500), PorterDuff.Mode.SRC_IN)

        maPlusPinIconGenerator.setContentView(maPlusPinIconBinding.root)
        maPlusPinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))

        selectedMaPlusPinIconBinding.pinImage.setImageDrawable(AppCompatResources.getDrawable(context, DrawableIds.ic_map_multiple_plus_pin_selected))
        selectedMaPlusPinIconGenerator.setContentView(selectedMaPlusPinIconBinding.root)
        selectedMaPlusPinIconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Gives a new cluster marker its icon before the marker is added to the map.
     */
    override fun onBeforeClusterRendered(
        cluster: Cluster<MapMarker>,
        markerOptions: MarkerOptions,
    ) {
        markerOptions.icon(createClusterIcon(cluster))
    }

    /**
     * Replaces the icon when an existing cluster's contents change, since the count label and the
     * plus check may now differ.
     */
    override fun onClusterUpdated(
        cluster: Cluster<MapMarker>,
        marker: Marker,
    ) {
        marker.setIcon(createClusterIcon(cluster))
    }

    /**
     * Clusters need at least two items and a zoom below 20. For example, 3 items at zoom 19.5 form
     * a cluster, while at zoom 20 they show as separate markers.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapMarker>): Boolean {
        return cluster.size >= 2 && zoomLevel < 20f
    }

    /**
     * Branches are checked in order: multiple activities come first, then plus, then extra night
     * charge, and plain pins come last. A null price or a failed cache lookup returns null.
     */
    fun getMarkerIcon(item: MapMarker): BitmapDescriptor? {
        return when {
            item.hasMultipleActivities() -> {
                when {
                    item.isPlus -> {
                        maPlusPinIconBinding.amuText.layoutParams = updateAmuTextSize(item, maPlusPinIconBinding.amuText)
                        createMaPlusPinIcon(
                            numberOfActivities = item.activitiesIds.size,
                        )
                    }

                    else -> {
                        maPinIconBinding.amuText.layoutParams = updateAmuTextSize(item, maPlusPinIconBinding.amuText)
                        createMaPinIcon(
                            numberOfActivities = item.activitiesIds.size,
                        )
                    }
                }
            }

            // Cached by the formatted label with the plus prefix, so markers showing the same
            // amount share one bitmap.
            item.isPlus -> {
                item.totalPrice?.let {
                    markerImageCache.getPlusPriceIcon(plusPricePinIconGenerator, "+${it.formatCurrency(languageManagerLegacy.getLocaleOrDefault())}")?.let {
                        BitmapDescriptorFactory.fromBitmap(it)
                    }
                }
            }

            // Uses the regular price layout but still puts the plus prefix before the formatted
            // total.
            item.hasExtraNightCharge() -> {
                item.totalPrice?.let {
                    markerImageCache.getPriceIcon(pricePinIconGenerator, "+${it.formatCurrency(languageManagerLegacy.getLocaleOrDefault())}")?.let { marker ->
                        BitmapDescriptorFactory.fromBitmap(marker)
                    }
                }
            }

            else -> {
                // Shares MarkerImageCache's single drawable slot with the selected pin, so
                // switching between the two drawables forces a new render.
                markerImageCache.getDrawableIcon(DrawableIds.ic_map_pin_experience)?.let {
                    BitmapDescriptorFactory.fromBitmap(it)
                }
            }
        }
    }

    /**
     * Follows the same branch order as getMarkerIcon, but selected price labels are rendered
     * through their generators on every call instead of being cached.
     */
    fun getSelectedMarkerIcon(item: MapMarker): BitmapDescriptor? {
        return when {
            item.hasMultipleActivities() -> {
                when {
                    item.isPlus -> {
                        selectedMaPlusPinIconBinding.amuText.layoutParams =
                            updateAmuTextSize(item, maPlusPinIconBinding.amuText)
                        createSelectedMaPlusPinIcon(
                            numberOfActivities = (item.activitiesIds.size),
                        )
                    }

                    else -> {
                        selectedMaPinIconBinding.amuText.layoutParams = updateAmuTextSize(item, maPlusPinIconBinding.amuText)
                        createSelectedMaPinIcon(
                            numberOfActivities = (item.activitiesIds.size),
                        )
                    }
                }
            }

            // makeIcon always returns a bitmap here, so this branch is null only when totalPrice
            // is null.
            item.isPlus -> {
                item.totalPrice?.let {
                    selectedPlusPricePinIconGenerator.makeIcon("+${it.formatCurrency(languageManagerLegacy.getLocaleOrDefault())}").let { marker ->
                        BitmapDescriptorFactory.fromBitmap(marker)
                    }
                }
            }

            item.hasExtraNightCharge() -> {
                item.totalPrice?.let {
                    selectedPricePinIconGenerator.makeIcon("+${it.formatCurrency(languageManagerLegacy.getLocaleOrDefault())}").let { marker ->
                        BitmapDescriptorFactory.fromBitmap(marker)
                    }
                }
            }

            else -> {
                // The plain selected pin still comes from the drawable cache and can be null if
                // the drawable cannot be loaded.
                markerImageCache.getDrawableIcon(DrawableIds.ic_map_pin_selected)?.let {
                    BitmapDescriptorFactory.fromBitmap(it)
                }
            }
        }
    }

    /**
     * A null icon leaves the options untouched, so the clustering library's default marker icon is
     * used.
     */
    override fun onBeforeClusterItemRendered(
        item: MapMarker,
        markerOptions: MarkerOptions,
    ) {
        val markerIcon = getMarkerIcon(item)
        markerIcon?.let {
            markerOptions.icon(markerIcon)
        }
    }

    /**
     * Only stores the value; shouldRenderAsCluster reads it on its next call, and nothing here
     * triggers a re-render.
     */
    fun setZoomLevel(zoom: Float) {
        zoomLevel = zoom
    }
}
