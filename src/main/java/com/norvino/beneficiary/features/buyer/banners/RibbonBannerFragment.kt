/*
 * Starts a banner fetch once the view exists. It turns each BannerState from the view model into
 * either a bound ribbon or a hidden root view. Each result is also passed to the listener, and the
 * latest ribbon is kept so that a listener attached later receives it at once. refresh forces a
 * new fetch. The companion function inflates a ribbon into any parent without this fragment.
 */
package com.norvino.beneficiary.features.buyer.banners

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.core.utils.hide
import app.ui.binding2.RibbonBannerBinding
import app.cms.config.RibbonBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import ribbon.RibbonBannerBinder
import ribbon.RibbonBannerListener

/**
 * Renders the ribbon banner and notifies the listener when a ribbon is shown or cleared.
 * Hides the view when there is no ribbon to show.
 */
class RibbonBannerFragment : BaseViewBindingFragment<RibbonBannerBinding, BannerState>() {

    override val viewModel: RibbonBannerViewModel by viewModel()
    private var listener: RibbonBannerListener? = null
    // null until the first result has been received
    private var lastResultVisible: Boolean? = null
    private var currentRibbon: RibbonBanner? = null
    private var isBannerShown = false

    fun setListener(listener: RibbonBannerListener) {
        this.listener = listener
        // A result came in before the listener was set, so the stored ribbon is replayed. It is
        // null after an Empty result.
        if (lastResultVisible != null) {
            listener.invoke(currentRibbon)
        }
    }

    fun refresh() {
        viewModel.fetchBannerInfo(forceRefresh = true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RibbonBannerBinding {
        // Passing true attaches the inflated layout to the container straight away.
        return RibbonBannerBinding.inflate(inflater, container, true)
    }

    override fun renderState(state: BannerState) {
        when (state) {
            is BannerState.Empty -> {
                showEmpty()
            }

            is BannerState.OnSuccess -> {
                showRibbon(state.ribbon)
            }
        }
    }

    private fun showRibbon(ribbonInfo: RibbonBanner) {
        lastResultVisible = false
        // The listener is notified before currentRibbon changes. Binding is skipped when the view
        // no longer exists.
        listener?.invoke(ribbonInfo)
        currentRibbon = ribbonInfo
        binding?.let { RibbonBannerBinder.bind(it, ribbonInfo) }
    }

    private fun showEmpty() {
        lastResultVisible = true
        listener?.invoke(null)
        currentRibbon = null
        hideRootView()
    }

    override fun onDestroyView() {
        // The listener is dropped with the view, so later results do not reach it until
        // setListener is called again.
        listener = null
        super.onDestroyView()
    }

    override fun shouldShowOffline() = isBannerShown

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load does not force a refresh; only refresh() passes true.
        viewModel.fetchBannerInfo(false)
    }

    private fun hideRootView() {
        binding?.root?.hide()
    }

    companion object {
        /**
         * Inflates a ribbon, attaches it to parent and binds it, then returns the root view.
         */
        fun inflateRibbon(context: Context?, parent: ViewGroup?, ribbonInfo: RibbonBanner): View {
            val binding = RibbonBannerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                true
            )
            RibbonBannerBinder.bind(binding, ribbonInfo)
            return binding.root
        }
    }
}
