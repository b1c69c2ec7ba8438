/*
 * Shows box locations as clustered map markers beside a horizontal card list, sends every user
 * interaction to BoxMapPlusViewModel and draws whatever the model publishes. Map taps, cluster
 * taps, camera idles and card selections all go into one PublishSubject. onModelReady splits that
 * subject by type and hands the streams to model.bind, together with a Single that succeeds once
 * the map is obtained. The model's LiveData then drives the view: isMapReady builds the
 * MapClusterManager, locations fills it and frames the camera, cards fills the adapter, and
 * selectedActivityId swaps marker icons. setupViews must run before onModelReady, because the map
 * fragment reference and the adapter are created there.
 */
package com.norvino.smartboxbeneficiary.views.boxmap.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.common.safeLet
import com.norvino.smartboxbeneficiary.extensions.location.toLatLng
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.gone
import com.norvino.smartboxbeneficiary.extensions.views.showIf
import com.norvino.smartboxbeneficiary.extensions.views.visible
import com.norvino.smartboxbeneficiary.extensions.views.visibleIf
import com.norvino.smartboxbeneficiary.services.actions.BoxClickAction
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.system.map.ExperienceClusterRenderer
import com.norvino.smartboxbeneficiary.system.map.MapClusterItem
import com.norvino.smartboxbeneficiary.system.map.MapClusterManager
import com.norvino.smartboxbeneficiary.system.recyclerhelpers.RecyclerHelper
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.viewmodels.boxmap.plus.BoxMapPlusViewModel
import com.norvino.smartboxbeneficiary.viewmodels.boxmap.plus.BoxMapSharedViewModel
import com.norvino.smartboxbeneficiary.views.base.actions.ActivityClickAction
import com.norvino.smartboxbeneficiary.views.base.actions.ClickAction
import com.norvino.smartboxbeneficiary.views.base.adapters.ExperienceCardAdapter
import com.norvino.smartboxbeneficiary.views.base.customviews.Click
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseNorvinoViewModelFragment
import com.norvino.smartboxbeneficiary.views.boxmap.models.BoxMapLocation
import com.norvino.smartboxbeneficiary.views.boxmap.models.BoxMapPlusFragmentParameters
import com.norvino.smartboxbeneficiary.views.boxmap.models.CameraMoved
import com.norvino.smartboxbeneficiary.views.boxmap.models.ClusterClick
import com.norvino.smartboxbeneficiary.views.boxmap.models.ClusterItemClick
import com.norvino.smartboxbeneficiary.views.boxmap.models.MapClicked
import com.norvino.smartboxbeneficiary.views.boxmap.models.RecyclerSelectedItem

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.box_map_plus_fragment.*

import kotlin.math.abs

class BoxMapPlusFragment : BaseNorvinoViewModelFragment<BoxMapPlusViewModel>() {
   /**
    * Activity id whose marker currently shows the selected icon, kept so the next selection can
    * put the old icon back first.
    */
   private var selectedMarkerId:String? = null
   /**
    * Last camera target and zoom stored by updateCameraState; CameraMoved events carry them as the
    * previous position, and centerMapOnClusters reclusters at cameraZoom, doing nothing while it
    * is null.
    */
   private var cameraTarget:LatLng? = null
   private var cameraZoom:Float? = null

   /**
    * Number of markers added by the last addMarkersCluster call; the centering methods skip the
    * camera move at zero, since an empty LatLngBounds.Builder cannot build.
    */
   private var markerCount = 0

   private var clusterManager:MapClusterManager? = null

   private var mapFragment:SupportMapFragment? = null
   private var googleMap:GoogleMap? = null

   private lateinit var layoutManager: LinearLayoutManager
   private lateinit var adapter: ExperienceCardAdapter

   /**
    * Collects every marker position from the last locations update so centerOnAllMarkers can frame
    * them later; it is replaced with a new builder on each update so old points do not widen the
    * bounds.
    */
   private var allMarkersBuilder = LatLngBounds.builder()

   /**
    * Single channel for all UI events; being a PublishSubject, it does not replay, so events sent
    * before model.bind subscribes are lost.
    */
   private val clickSubject = PublishSubject.create<ClickAction>()

   private val recyclerHelper = RecyclerHelper()

   /**
    * Resets the bounds and count, turns each location with coordinates into a MapClusterItem, adds
    * the items, reclusters and frames them all. Example: three locations, one without coordinates,
    * give markerCount 2 and bounds spanning the other two. The manager passed in is returned as it
    * is, and null gives null, so the caller's reassignment of clusterManager never changes it; the
    * caller clears the old items first.
    */
   private fun addMarkersCluster(_mapClusterManager:MapClusterManager?, listOfLocations:List<BoxMapLocation>): MapClusterManager? {
      Logger.log("BoxMapPlusFragment", "addMarkersCluster")
      if (_mapClusterManager != null) {
         val mapClusterManager = _mapClusterManager
         allMarkersBuilder = LatLngBounds.Builder()
         markerCount = 0

         val locationsList =
            listOfLocations.filter { it.coordinates != null }.toMutableList()
         val mapItems = mutableListOf<MapClusterItem>()
         locationsList.forEachIndexed { index, location ->
            Logger.log("BoxMapPlusFragment", "addMarkers: id(${location.id}) index($index) latitude(${location.coordinates?.latitude}) longitude(${location.coordinates?.longitude})")
            var mapItem:MapClusterItem? = null
            // The null filter above does not make the result non-null, so toLatLng's nullable
            // result is checked again before it counts as a marker.
            val coords = location.coordinates.toLatLng()
            if(coords != null){
               allMarkersBuilder.include(coords)
               markerCount++
               mapItem = MapClusterItem(coords, location.id)
            }
            mapItem?.let { mapItems.add(it) }
         }

         // An empty list leaves the camera where it is.
         if (mapItems.isNotEmpty()) {
            mapClusterManager.addItems(mapItems)
            mapClusterManager.cluster()

            animateCameraToBounds(allMarkersBuilder.build(), markerCount)
         }
         return mapClusterManager
      } else {
         return _mapClusterManager
      }
   }

   /**
    * Recenters on coords while keeping the current zoom, or zoom 14 when the map or its camera
    * position is unavailable; nothing happens until at least one marker has been added.
    */
   private fun centerMapOnCoordinates(coords:LatLng, animate:Boolean) {
      Logger.log("BoxMapPlusFragment", "centerMapBounds($coords) markerCount(${markerCount}) animate($animate)")
      if (markerCount > 0) {
         val mapPadding =
            resources.getDimensionPixelSize(R.dimen.box_map_plus_marker_padding)
         val camZoom:Float = googleMap?.cameraPosition?.zoom ?: 14.0f
         val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
            .target(coords)
            .zoom(camZoom)
            .build())
         if (!animate) {
            googleMap?.moveCamera(cameraUpdate)
         }
         else {
            googleMap?.animateCamera(cameraUpdate)
         }
      }
   }

   /**
    * Reclusters at the cached zoom and, once that finishes, clears and disables marker selection
    * in the renderer before framing all markers. It needs both clusterManager and cameraZoom to be
    * non-null, and the hard cast needs the renderer to be an ExperienceClusterRenderer.
    */
   private fun centerMapOnClusters(builder:LatLngBounds.Builder, markerCount:Int, animate:Boolean) {
      safeLet(clusterManager, cameraZoom) { mgr, zoom ->
         val renderer = mgr.renderer as ExperienceClusterRenderer
         mgr.clusterForZoom(zoom, Runnable {
            renderer.setSelectedActivityId(null)
            renderer.setSelectionEnabled(false)
            if (markerCount > 0) centerMapOnBounds(builder.build(), markerCount, animate)
         })
      }
   }

   /**
    * Fits the camera to bounds, inset by the box_map_plus_marker_padding dimension; moves
    * instantly or animates according to animate.
    */
   private fun centerMapOnBounds(bounds:LatLngBounds, markerCount:Int, animate:Boolean) {
      Logger.log("BoxMapPlusFragment", "centerMapBounds($bounds) markerCount(${markerCount}) animate($animate)")
      if (markerCount > 0) {
         val mapPadding =
            resources.getDimensionPixelSize(R.dimen.box_map_plus_marker_padding)
         val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, mapPadding)
         if (!animate) {
            googleMap?.moveCamera(cameraUpdate)
         }
         else {
            googleMap?.animateCamera(cameraUpdate)
         }
      }
   }

   /**
    * Runs after each locations update: it moves the camera without animation to fit all markers
    * with a fixed 150-pixel padding. The move is posted so that it runs after the current work on
    * this thread. It then stores the resulting camera as the baseline for CameraMoved and turns
    * gestures back on, undoing what the cameraReset observer turns off.
    */
   private fun animateCameraToBounds(bounds:LatLngBounds, markerCount:Int) {
      if (markerCount > 0) {
         val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 150)
         Handler().post {
            googleMap?.moveCamera(cameraUpdate)
            updateCameraState(googleMap?.cameraPosition?.target, googleMap?.cameraPosition?.zoom)
            setMapGesturesEnabled(true)
         }
      }
   }

   /**
    * Only the idle state matters: when a fling or drag settles, the card at the index given by
    * layoutManager.a2() becomes the selection, so the map follows the card list.
    */
   private fun createScrollListener():RecyclerView.OnScrollListener {
      return object: RecyclerView.OnScrollListener() {
         override fun onScrollStateChanged(recyclerView:RecyclerView, newState:Int) {
            super.onScrollStateChanged(recyclerView, newState)
            Logger.log("BoxMapPlusFragment", "onScrollStateChanged state($newState)")
            when (newState) {
               RecyclerView.SCROLL_STATE_IDLE -> {
                  val index = layoutManager.a2()
                  Logger.log("BoxMapPlusFragment", "State Change -> SCROLL_STATE_IDLE - IDX: $index")
                  selectCard(index)
               }
               else -> return
            }
         }
      }
   }

   /**
    * Tells the model about the selection first, then scrolls the list to that card.
    */
   private fun selectCard(position:Int) {
      clickSubject.onNext(RecyclerSelectedItem(position))
      scrollCardList(position)
   }

   /**
    * Horizontal card list whose change animations are off, so updating one item redraws it without
    * a cross-fade; adapter clicks feed clickSubject directly.
    */
   private fun setupRecyclerView() {
      layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
      box_map_plus_experience_list.apply {
         layoutManager = this@BoxMapPlusFragment.layoutManager
      }
      recyclerHelper.attach(box_map_plus_experience_list)
      box_map_plus_experience_list.itemAnimator =
         DefaultItemAnimator()
      (box_map_plus_experience_list.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(
         false
      )
      box_map_plus_experience_list.addOnScrollListener(createScrollListener())
      adapter =
         ExperienceCardAdapter()
      adapter.clickEvents().subscribe(clickSubject)
      box_map_plus_experience_list.adapter = adapter
      h.a.a.a.a.a(h.a.a.a.a.i.b_2(box_map_plus_experience_list))
   }

   /**
    * Lazy: getMapAsync is called only when the model subscribes. The map is stored in googleMap
    * before success is signalled, so code reacting to it can use the field. If mapFragment is
    * null, the Single never emits.
    */
   private fun createMapSingle(): Single<Unit> {
      return Single.create<Unit> { emitter ->
         mapFragment?.getMapAsync { nonNullActualMap:GoogleMap ->
            googleMap = nonNullActualMap
            emitter.onSuccess(Unit)
         }
      }
   }

   /**
    * Positions outside the adapter are logged and ignored, which covers every position when the
    * list is empty. The distance from layoutManager.d2() decides the kind of scroll: with d2() at
    * 2, a target of 10 and a limit of 5, the diff of 8 exceeds the limit, so the list jumps
    * instead of smooth-scrolling.
    */
   private fun scrollCardList(position:Int) {
      val count = adapter.itemCount
      if (position < 0 || count <= position) {
         Logger.log("BoxMapPlusFragment", "positionCardList tried to move to position: $position but size: $count")
         return
      }
      val lastPos = layoutManager.d2()
      val diff = (position - lastPos)
      Logger.log("BoxMapPlusFragment", "positionCardList lastPosition($lastPos) position($position) MathAbs(${abs(diff)})")
      if (abs(diff) > BoxesActions.maxSmoothScrollDistance()) {
         Logger.log("BoxMapPlusFragment", "positionCardList scrollToPosition -> position: $position")
         box_map_plus_experience_list.scrollToPosition(position)
      }
      else {
         Logger.log("BoxMapPlusFragment", "positionCardList smoothScrollToPosition -> position: $position")
         box_map_plus_experience_list.smoothScrollToPosition(position)
      }
   }

   private fun moveMapTo(loc:LatLng) {
      centerMapOnCoordinates(loc, true)
   }

   /**
    * Both cluster listeners return true, so the event counts as consumed.
    */
   private fun prepareListeners(mapClusterManager:MapClusterManager?) {
      Logger.log("BoxMapPlusFragment", "prepareListeners mapClusterManager($mapClusterManager)")
      mapClusterManager?.setOnClusterClickListener {
         Logger.log("BoxMapPlusFragment", "cluster clicked $it")
         clickSubject.onNext(ClusterClick(it.items))
         true
      }

      mapClusterManager?.setOnClusterItemClickListener {
         Logger.log("BoxMapPlusFragment", "item cluster clicked mapItem(${it.id})")
         clickSubject.onNext(ClusterItemClick(it))
         true
      }

      // This replaces the camera idle listener that the isMapReady observer registered on the
      // cluster manager, which is why it calls onCameraIdle itself. The event pairs the new target
      // and zoom with the cached previous ones.
      googleMap?.setOnCameraIdleListener {
         Logger.log("BoxMapPlusFragment", "OnCameraIdleListener")
         clickSubject.onNext(
            CameraMoved(
               googleMap?.cameraPosition?.target,
               googleMap?.cameraPosition?.zoom,
               cameraTarget,
               cameraZoom
            )
         )
         mapClusterManager?.onCameraIdle()
      }
   }

   /**
    * Reads the parameters stored by create; it throws when the fragment was built without them.
    */
   private val fragmentParameters:BoxMapPlusFragmentParameters
      get() {
         arguments?.getParcelable<BoxMapPlusFragmentParameters>("BoxMapPlusFragment.PARAMETERS")?.let {
            return it
         }
         throw Exception("Missing BoxMapPlusFragment arguments exception")
      }

   private fun setCenterButtonVisible(isVisible:Boolean) {
      box_map_plus_center.showIf(isVisible)
   }

   private fun setMapGesturesEnabled(enable:Boolean) {
      googleMap?.uiSettings?.a(enable)
   }

   private fun updateCameraState(newCameraTarget:LatLng?, newMapZoom:Float?) {
      cameraZoom = newMapZoom
      cameraTarget = newCameraTarget
      // Clearing both values, as cameraReset does, also shows the center button.
      if (newMapZoom == null && newCameraTarget == null) {
         setCenterButtonVisible(true)
      }
   }

   /**
    * Picks the selected or normal pin, records the selection in the renderer, then walks the
    * rendered markers and changes the icon only on the marker whose cluster item id matches. If
    * the renderer is not an ExperienceClusterRenderer, getClusterItem is never reached and no icon
    * changes. Exceptions during the walk are logged and not thrown on.
    */
   private fun changeMarker(activityId:String, selected:Boolean) {
      Logger.log("BoxMapPlusFragment", "changeMarker markerIndex($activityId) selected($selected)")
      // Get the icon..
      val icon = when (selected) {
         true -> {
            R.drawable.ic_location_selected
         }
         false -> {
            R.drawable.ic_location_pin
         }
      }

      clusterManager?.let {cM ->
         val renderer = cM.renderer as? ExperienceClusterRenderer
         when (selected) {
            true -> {
               renderer?.setSelectedActivityId(activityId)

            }
            false -> {
               renderer?.setSelectedActivityId(null)

            }
         }
         cM.markerCollection?.let {cC ->
            try {
               cC.markers?.let {
                  it.forEach { marker ->
                     val clusterItem = renderer?.getClusterItem(marker)

                     Logger.log("BoxMapPlusFragment", "changeMarker activityId(${clusterItem?.id}) exists(${clusterItem?.id == activityId}) activityId($activityId)")
                     clusterItem?.let {
                        if (clusterItem.id == activityId) {
                           val context = requireContext().applicationContext
                           val mapIcon = Utils.getMarkerIcon(context, icon)
                           marker.setIcon(mapIcon)
                        }
                     }
                  }
               }
            }
            catch (ex:java.lang.Exception) {
               Logger.log("BOX_MAP", ex.stackTrace.toString())
            }
         }
      }
   }

   /**
    * The shared model is scoped to the activity, so other fragments in it get the same instance.
    * This fragment's model goes through a factory, and the parameters are read first, so missing
    * arguments fail here even when the ViewModel already exists.
    */
   override fun createModel():BoxMapPlusViewModel {
      val parameters = fragmentParameters
      val sharedModel =
         ViewModelProvider(requireActivity())
            .get(BoxMapSharedViewModel::class.java)
      val factory = { BoxMapPlusViewModel(
          requireActivity().application,
          sharedModel,
          parameters
      ) }
      return ViewModelProvider(this, ViewModelFactory<BoxMapPlusViewModel>
          { factory() }).get(BoxMapPlusViewModel::class.java)
   }

   override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View? {
      return inflater.inflate(R.layout.box_map_plus_fragment, container, false)
   }

   override fun onResume() {
      super.onResume()
      model.onViewResumed()
   }

   override fun setupViews() {
      // The map fragment is looked up by tag in the child fragment manager; the cast fails if no
      // fragment carries that tag.
      mapFragment = (childFragmentManager.findFragmentByTag(
         resources.getString(R.string.box_map_plus_map_tag)
      ) as SupportMapFragment)
      setupRecyclerView()
   }

   override fun onModelReady() {
      // The streams are passed in the order the model's bind expects; the center button's clicks
      // come straight from the view, not through clickSubject.
      model.bind(
         createMapSingle(),
         clickSubject.ofType(ClusterClick::class.java),
         clickSubject.ofType(ClusterItemClick::class.java),
         clickSubject.ofType(CameraMoved::class.java),
         box_map_plus_center.clicks(),
         clickSubject.ofType(ActivityClickAction::class.java),
         clickSubject.ofType(BoxClickAction::class.java),
         clickSubject.ofType(MapClicked::class.java),
         clickSubject.ofType(RecyclerSelectedItem::class.java)

      )

      model.isLoading.observe(
         viewLifecycleOwner,
         Observer { isVisible -> box_map_plus_map_loading.visibleIf(isVisible != false) }
      )
      // Gestures stay off and the cached camera is cleared, which also shows the center button,
      // until the next locations update runs animateCameraToBounds.
      model.cameraReset.observe(viewLifecycleOwner, Observer<Unit> {
         setMapGesturesEnabled(false)
         updateCameraState(null, null)
      })
      model.unhandledEvent.observe(
         viewLifecycleOwner,
         NoOpUnitObserver
      )
      model.unhandledUpdate.observe(
         viewLifecycleOwner,
         NoOpUnitObserverB
      )
      model.isMapReady.observe(viewLifecycleOwner, Observer { isMapReady ->
         if (isMapReady != null && isMapReady) {
            Logger.log("BoxMapPlusFragment", "getIsMapReady($isMapReady)")
            // The new cluster manager handles camera idle and marker clicks; prepareListeners then
            // swaps in the idle listener that also reports CameraMoved.
            googleMap?.let {
               val mapClusterManager = MapClusterManager(requireContext(), it)
               clusterManager = mapClusterManager
               it.setOnCameraIdleListener(mapClusterManager)
               it.setOnMarkerClickListener(mapClusterManager)
               mapClusterManager.cluster()
            }
            prepareListeners(clusterManager)
            googleMap?.uiSettings?.b(false)
         }
      })
      model.hasCameraMoved.observe(
         viewLifecycleOwner,
         Observer { hasCameraMoved ->
            Logger.log("BoxMapPlusFragment", "getHasCameraMoved($hasCameraMoved)")
            setCenterButtonVisible(hasCameraMoved == true)
         }
      )
      model.locations.observe(
         viewLifecycleOwner,
         Observer { list ->
            if (list != null) {
               // Old items are removed before the new list is added, so markers are never
               // duplicated across updates.
               clusterManager?.clearItems()
               clusterManager = addMarkersCluster(clusterManager, list)
            }
         }
      )
      // Frames the bounds collected during the last locations update, after reclustering.
      model.centerOnAllMarkers.observe(
         viewLifecycleOwner,
         Observer { centerMapOnClusters(allMarkersBuilder, markerCount, true) }
      )
      model.clusterItemsToCenter.observe(
         viewLifecycleOwner,
         Observer { list ->
            if (list != null && list.isNotEmpty()) {
               val latLngBuilder = LatLngBounds.Builder()
               list.forEach { latLngBuilder.include(it.position) }
               centerMapOnBounds(latLngBuilder.build(), list.size, true)
            }
         }
      )
      model.unhandledList.observe(
         viewLifecycleOwner,
         EmptyListObserver
      )
      model.cards.observe(
         viewLifecycleOwner,
         Observer {list ->

            if (list != null) {
               // An empty list clears the cards and removes the touch interceptor, but leaves the
               // list's own visibility as it was.
               if (list.isEmpty()) {
                  adapter.setItems(
                     emptyList()
                  )
                  box_map_plus_touch_interceptor.gone()
               }
               else {
                  adapter.setItems(
                     list
                  )
                  box_map_plus_experience_list.visible()
                  box_map_plus_touch_interceptor.visible()
               }
            }

         }
      )
      model.mapLocation.observe(
         viewLifecycleOwner,
         Observer {loc ->
            if (loc != null) {
               moveMapTo(loc)
            }
         }
      )
      // The previous marker is reverted before the new one is highlighted; a null id only reverts.
      model.selectedActivityId.observe(
         viewLifecycleOwner,
         Observer {actId ->

            if (selectedMarkerId != null) {
               changeMarker(selectedMarkerId!!, false)
            }
            if (actId != null) {
               changeMarker(actId, true)
               selectedMarkerId = actId
            }
         }
      )
      // Any tap on the touch interceptor becomes a MapClicked event.
      box_map_plus_touch_interceptor.listener.map(
         TouchInterceptorMapper
      ).subscribe(clickSubject)
   }

   override fun releaseResources() {
   }

   /**
    * Ignores the click's contents; only the fact that a tap happened reaches the model.
    */
   internal object TouchInterceptorMapper:Function<Click, MapClicked> {
      override fun apply(it:Click):MapClicked {
         return MapClicked
      }
   }

   /**
    * Observers that do nothing; registering them still gives these LiveData an active observer for
    * the view's lifecycle.
    */
   internal object EmptyListObserver:Observer<List<String>> {
      override fun onChanged(list:List<String>?) {
      }
   }

   internal object NoOpUnitObserver:Observer<Unit> {
      override fun onChanged(w:Unit) {
         //           NoOp
      }
   }

   internal object NoOpUnitObserverB:Observer<Unit> {
      override fun onChanged(w:Unit) {
         //            NoOp
      }
   }

   companion object {
      /**
       * Stores params under the same key that fragmentParameters reads, so fragments made here
       * always have their arguments.
       */
      fun create(params:BoxMapPlusFragmentParameters):BoxMapPlusFragment {
         val fragment = BoxMapPlusFragment()
         val arguments = Bundle()
         arguments.putParcelable("BoxMapPlusFragment.PARAMETERS", params)
         fragment.arguments = arguments
         return fragment
      }
   }
}
