/*
 * Shows the success screen for a registered bundle. The activity reads BundleSuccessParameters
 * from its launch intent and gives them to a BundleSuccessViewModel. Each non-null productsState
 * fills the box image, both message texts and the product list. Back, the toolbar close item and
 * the bottom button all go to the view model instead of finishing the activity. setupViews must
 * run first in onCreate, because the button binding and the observer look up views in the layout
 * it inflates.
 */
package com.norvino.smartboxbeneficiary.views.success.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.text.formatToFrameworkString
import com.norvino.smartboxbeneficiary.extensions.text.replacePlaceholder
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.presentation.success.adapter.BundleProductsAdapter
import com.norvino.smartboxbeneficiary.presentation.success.viewmodel.BundleSuccessViewModel
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.viewmodel.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.model.DisplayProduct
import com.norvino.smartboxbeneficiary.views.success.model.BundleSuccessParameters

class BundleSuccessScreenActivity :
    BaseNorvinoBehaviourActivity<BundleSuccessViewModel>() {

    private val layoutManager = LinearLayoutManager(this)
    /**
     * A single adapter lasts for the whole activity, and each state replaces its list through
     * submitProducts.
     */
    private val productsAdapter = BundleProductsAdapter()

    /**
     * The factory lambda runs only when no BundleSuccessViewModel exists yet for this activity.
     * After a configuration change the retained model is reused, and readParameters is not called
     * again from here.
     */
    override fun createModel(): BundleSuccessViewModel {
        return ViewModelProviders
            .of(this, ViewModelFactory { BundleSuccessViewModel(application, readParameters()) })
            .get(BundleSuccessViewModel::class.java)
    }

    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this)

    /**
     * Does not call super, so back never finishes the activity by itself; leaving is up to the
     * view model's close.
     */
    override fun onBackPressed() {
        model.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViews()

        bindCloseButton()

        observeState()
    }

    /**
     * Swaps the close item's icon after inflation; returning true makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)

        menu?.findItem(R.id.action_close)
            ?.apply {
                icon = ContextCompat.getDrawable(this@BundleSuccessScreenActivity, R.drawable.ic_chevron_close_white)
            }

        return true
    }

    /**
     * Returns true to mark the close item as handled; any other item falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.action_close) {
            model.close()
            true
        } else {
            super.onOptionsItemSelected(item)
        }


    /**
     * Only the first entry of images is loaded. A null or empty list skips the load and leaves the
     * image view as the layout set it.
     */
    private fun bindBundleDetails(bundle: DisplayProduct, isNewAccount: Boolean) {

        val imagesList = bundle.images

        imagesList?.run {
            firstOrNull()?.let {
                loadBoxImage(
                    image = ItemImage(
                        url = it.url
                    ),
                    imageView = findViewById(ViewIds.bundle_success_screen_box_image)
                )
            }
        }

        val message =
                resources.getString(if (isNewAccount)
                    R.string.multi_voucher_account_registered_success_message
                else
                    R.string.multi_voucher_registered_success_message).formatToFrameworkString()

        // Fills the box_name placeholder with the bundle name, or with empty text when the name is
        // null.
        val subMessage = resources
            .getString(R.string.multi_voucher_explanation)
            .replacePlaceholder(
                "box_name",
                bundle.name ?: ""
            )


        findViewById<TextView>(ViewIds.bundle_success_screen_message)
            .apply {
                text = message
            }
        findViewById<TextView>(ViewIds.bundle_success_screen_sub_message)
            .apply {
                text = subMessage
            }
    }

    /**
     * The same placeholder drawable shows while loading and when loading fails.
     */
    private fun loadBoxImage(image: ItemImage, imageView: ImageView) {
        ImageLoader.load(
            image.buildThumborUrl(ItemImage.ImageSize.BOX_THUMBNAIL),
            imageView,
            RequestOptions()
                .placeholder(R.drawable.ic_box_placeholder)
                .error(R.drawable.ic_box_placeholder)
        )
    }

    /**
     * The view model gets the button's click stream and decides what a click does, just as it does
     * for back and the close item.
     */
    private fun bindCloseButton() {
         model.setCloseClicks(
             findViewById<TextView>(ViewIds.bundle_success_screen_button)
                .clicks()
         )
    }

    private fun observeState() {

        // A null state is ignored. Each non-null state rebinds the header texts and image and
        // replaces the product list.
        model.productsState.observe(this, Observer {
            if (it != null) {
                bindBundleDetails(it.product, it.newAccount)

                submitProducts(it.products)
            }
        })
    }

    private fun setupViews() {
        setContentView(R.layout.activity_bundle_success_screen)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.bundle_success_screen_toolbar))

        clearTitle()

        setupRecyclerView()
    }

    private fun submitProducts(products: List<DisplayProduct>) {
        productsAdapter.submitList(products)
    }

    /**
     * Change animations are off, so a row whose content updates is redrawn in place instead of
     * cross-fading.
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.bundle_success_screen_products_recycler_view)
            .apply {
                adapter = productsAdapter
                layoutManager = this@BundleSuccessScreenActivity.layoutManager

                itemAnimator = DefaultItemAnimator()
                    .apply {
                        supportsChangeAnimations = false
                    }
            }
    }

    private fun clearTitle() {
        title = ""
    }

    /**
     * Throws IllegalArgumentException when the intent has no parcelable under
     * BUNDLE_SUCCESS_PARAMS_KEY, so the caller must use that exact key.
     */
    private fun readParameters() =
        intent.getParcelableExtra<BundleSuccessParameters>(BUNDLE_SUCCESS_PARAMS_KEY)
            ?: throw IllegalArgumentException("Opened bundle success activity without the required parameters")


    companion object {

        private const val BUNDLE_SUCCESS_PARAMS_KEY =
            "BundleSuccessScreenActivity.BUNDLE_SUCCESS_PARAMETERS"
    }
}
