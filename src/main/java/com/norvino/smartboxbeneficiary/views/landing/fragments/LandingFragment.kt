/*
 * Base for landing fragments: it inflates the landing layout, fills the box image and name on
 * request, and reads the fragment's required parameters from its arguments. Views are found
 * through a map from view id to view that fills on first lookup and is emptied in onDestroyView,
 * so no entry outlives the view hierarchy it came from. Subclasses call loadBoxImage and
 * setBoxName only while the view exists, and call getParameters only once arguments hold a
 * LandingFragmentParameters under PARAMETERS.
 */
package com.norvino.smartboxbeneficiary.views.landing.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.presentation.landing.viewmodels.BaseViewModel
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseNorvinoViewModelFragment
import com.norvino.smartboxbeneficiary.views.landing.models.LandingFragmentParameters

abstract class LandingFragment<T : BaseViewModel> : BaseNorvinoViewModelFragment<T>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.landing_fragment_non_stay_layout, container, false)
    }

    /**
     * A null url does nothing, with no log and no load. Otherwise the image view must exist,
     * because a null lookup fails the non-null ImageView cast.
     */
    protected fun loadBoxImage(url: String?) {
        url?.also { imageUrl ->
            val options = RequestOptions().e0(R.drawable.ic_box_placeholder).i(R.drawable.ic_box_placeholder)
            Logger.log("LandingFragment", "box_details_image $imageUrl")
            val activityBoxImage: ImageView = findCachedView(ViewIds.landing_fragment_box_image) as ImageView
            ImageLoader.load(imageUrl, activityBoxImage, options)
        }
    }

    /**
     * A null name leaves the current text as it is.
     */
    protected fun setBoxName(boxName: String?) {
        boxName?.also {
            val activityBoxName = findCachedView(ViewIds.landing_fragment_box_name) as TextView
            activityBoxName.text = it
        }
    }

    /**
     * The return inside let leaves the method with the value. If arguments are null or nothing of
     * that type is stored under PARAMETERS, control falls through to the exception.
     */
    protected fun getParameters(): LandingFragmentParameters {
        arguments?.apply {
            getParcelable<LandingFragmentParameters>(PARAMETERS)?.let { return it }
        }
        throw Exception("Missing LandingFragment arguments exception")
    }

    companion object {
        const val PARAMETERS = "LandingFragment.PARAMETERS"
    }

    /**
     * Created on the first lookup, not at construction.
     */
    private var viewCache22: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after super so that the next view starts with empty lookups instead of reusing
        // views from the destroyed hierarchy.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache22?.clear()
    }

    // Looks a view up by id once and keeps it for later calls
    override fun findCachedView(id: Int): View? {
        if (viewCache22 == null) viewCache22 = hashMapOf()
        // The return null inside the getOrPut block exits findCachedView without storing anything.
        // A missing view is therefore looked up again on the next call instead of being remembered
        // as absent.
        return viewCache22!!.getOrPut(id) {
            view?.findViewById<View>(id) ?: return null
        }
    }
}
