/*
 * Drives a Google Map that shows clustered `MapMarker` items and tracks a single selected marker.
 * `attachMap` must run first: it stores the map that `initialize` needs. `initialize` then builds
 * the `ClusterManager` and renderer once and wires up three listeners. When the camera goes idle
 * it re-clusters only the visible markers, a cluster click zooms to that cluster, and a marker
 * click selects the marker. Selection lives in `selectedPair` and is shared by the marker-click
 * path and the map-click path. The marker-click path swaps icons, and the map-click path restores
 * the normal icon.
 */
package booking.checkout.map

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import locale2.LanguageManager
import mapmarkers.MapMarker
import map.markers.ActivityClusterRenderer
import map.markers.MarkerImageCache

class MapHandlerDelegate(
    private val markerImageCache: MarkerImageCache,
) {
    private var map: GoogleMap? = null
    private lateinit var initialBounds: LatLngBounds
    private var clusterManager: ClusterManager<MapMarker>? = null
    private var markerManager: ActivityClusterRenderer? = null
    /**
     * The on-screen marker and its data item that currently show the selected icon; null when
     * nothing is selected.
     */
    private var selectedPair: Pair<Marker?, MapMarker>? = null

    fun fitBounds(markers: List<MapMarker>) {
        val builder = LatLngBounds.builder()
        markers.forEach { builder.include(it.position) }
        // `markers` must be non-empty: `build()` throws `IllegalStateException` when no point was
        // included, and this call sits outside the try.
        initialBounds = builder.build()
        try {
            // The value 100 is the padding in pixels. `newLatLngBounds` throws if the map has not
            // been laid out yet; that exception is printed and the camera stays where it was.
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(initialBounds, 100))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setMarkers(markers: List<MapMarker>) {
        // Replaces every item, then `cluster()` recomputes and redraws the clusters. Until
        // `initialize` has created the manager, these calls do nothing.
        clusterManager?.clearItems()
        clusterManager?.addItems(markers)
        clusterManager?.cluster()
    }

    fun clearClusters() {
        clusterManager?.clearItems()
        clusterManager?.cluster()
    }

    fun attachMap(
        map: GoogleMap,
        setOnMapClickListener: (LatLng) -> Unit,
    ) {
        this.map = map
        // Runs the caller's listener first, then puts the normal icon back on any selected marker.
        map?.setOnMapClickListener {
            setOnMapClickListener(it)
            clearSelection()
        }
    }

    fun initialize(
        context: Context,
        languageManagerLegacy: LanguageManager,
        getMarkers: () -> List<MapMarker>,
        onMapMarkerClicked: (List<String>, LatLng) -> Unit,
    ) {
        // Runs only once per delegate. If no map was attached yet, nothing is created and a later
        // call can try again.
        if (clusterManager != null) return
        map?.let { localMap ->
            val localClusterManager = ClusterManager<MapMarker>(context, localMap)
            clusterManager = localClusterManager
            localClusterManager.setAlgorithm(NonHierarchicalDistanceBasedAlgorithm<MapMarker>())
            val localMarkerManager =
                ActivityClusterRenderer(
                    context,
                    localMap,
                    localClusterManager,
                    markerImageCache,
                    languageManagerLegacy,
                )
            markerManager = localMarkerManager
            localClusterManager.let { manager ->
                manager.renderer = localMarkerManager
                // Each time the camera stops, the visible markers are re-clustered and the new
                // zoom goes to the renderer. The `!!` cannot fail because `markerManager` was
                // assigned just above.
                localMap.setOnCameraIdleListener {
                    updateClusters(localMap, getMarkers)
                    markerManager!!.setZoomLevel(localMap.cameraPosition.zoom)
                }
                // Both click handlers return true, which consumes the event so ClusterManager's
                // default handling is skipped.
                manager.setOnClusterClickListener { cluster ->
                    zoomToCluster(cluster, localMap)
                }
                manager.setOnClusterItemClickListener { mapMarker ->
                    onMarkerClick(mapMarker, onMapMarkerClicked)
                }
            }
        }
    }

    // Re-clusters only the markers that lie inside the currently visible region.
    private fun updateClusters(
        map: GoogleMap,
        getMarkers: () -> List<MapMarker>,
    ) {
        // Taken when the camera is idle. For example, if `getMarkers` returns three markers and
        // one lies outside this region, only two are added back.
        val bounds = map.projection.visibleRegion.latLngBounds
        clusterManager?.clearItems()
        val filteredMarkers = filterMarkersInBounds(getMarkers(), bounds)
        try {
            clusterManager?.addItems(filteredMarkers)
            clusterManager?.cluster()
        } catch (e: Exception) {
            Logger.log("MapHandlerDelegate", e.message.toString())
        }
    }

    private fun filterMarkersInBounds(
        visibleMarkersList: List<MapMarker>,
        bounds: LatLngBounds,
    ): MutableList<MapMarker> {
        val filteredMarkers = mutableListOf<MapMarker>()
        for (marker in visibleMarkersList) {
            if (bounds.contains(marker.position)) {
                filteredMarkers.add(marker)
            }
        }
        return filteredMarkers
    }

    private fun onMarkerClick(
        mapMarker: MapMarker,
        onMapMarkerClicked: (List<String>, LatLng) -> Unit,
    ): Boolean {
        // The callback fires on every click, even a repeat click on the marker already selected.
        onMapMarkerClicked(mapMarker.activitiesIds, mapMarker.position)
        val marker = markerManager?.getMarker(mapMarker)

        // If the renderer has no marker for this item, the id is null. It then matches an empty
        // selection and the click changes nothing.
        val currentMarker = marker?.id
        val selectedPairMarker = selectedPair?.first?.id

        // Clicking the selected marker again skips the icon swap and the camera move.
        if (currentMarker != selectedPairMarker) {
            val newIcon = markerManager?.getSelectedMarkerIcon(mapMarker)
            newIcon?.let { marker?.setIcon(it) }

            // This must run before `selectedPair` is replaced, because it reads the previous pair
            // to restore that marker's icon.
            updateSelection(marker)

            selectedPair = Pair(marker, mapMarker)

            // Centres on the marker over 600 ms.
            map?.animateCamera(CameraUpdateFactory.newLatLng(mapMarker.position), 600, null)
        }

        return true
    }

    // Restores the regular icon of the previously selected marker when another one is chosen.
    private fun updateSelection(marker: Marker?) {
        val marker1 = marker?.id
        val marker2 = selectedPair?.first?.id
        if (marker1 != marker2) {
            selectedPair?.let { (currentMarker, currentMapMarker) ->
                val oldIcon =
                    markerManager?.getMarkerIcon(currentMapMarker)
                oldIcon?.let {
                    currentMarker?.setIcon(it)
                }
            }
        }
    }

    /**
     * Does nothing when no marker is selected.
     */
    private fun clearSelection() {
        selectedPair?.let { (currentMarker, currentMapMarker) ->
            val oldIcon = markerManager?.getMarkerIcon(currentMapMarker)
            oldIcon?.let { currentMarker?.setIcon(it) }
            selectedPair = null
        }
    }

    private fun zoomToCluster(
        cluster: Cluster<MapMarker>,
        map: GoogleMap?,
    ): Boolean {
        val builder = LatLngBounds.builder()
        for (item in cluster.items) {
            builder.include(item.position)
        }
        val bounds = builder.build()
        try {
            // Fits every item of the cluster with 100 px padding over 700 ms; a failed camera
            // update is printed and ignored.
            map?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, 100),
                700,
                null,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    companion object
}
