/*
 * Shows one voucher as a two-sided card whose front carries title, guests, date and status and
 * whose back carries voucher details, with a partner info area below. onCreate builds the screen
 * in a fixed order: initLayout (content view, bound views, animators, camera distance), then
 * setupTabs, then button wiring, then model observers. Clicks go to BoxPassViewModel as streams,
 * and the activity reacts to what the model emits. isFlipped runs the card flip, shareEvents
 * shares a snapshot of the screen, permissionEvents starts the location permission flow, and
 * boxInfo fills the card for one of four voucher states. The selected tab position is the only
 * state kept across recreation, through the saved bundle.
 */
package com.norvino.smartboxbeneficiary.views.boxpass.activities

import android.Manifest
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.tabs.TabLayout
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.AppStore
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.extensions.BoxUtils
import com.norvino.smartboxbeneficiary.extensions.CurrentBoxHelper
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.models.PartnerAddressUtils
import com.norvino.smartboxbeneficiary.extensions.resources.replacePlaceholders
import com.norvino.smartboxbeneficiary.extensions.resources.tint
import com.norvino.smartboxbeneficiary.extensions.toLiveData
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.setVisible
import com.norvino.smartboxbeneficiary.navigation.actions.navigate
import com.norvino.smartboxbeneficiary.navigation.destinations.ActivityNavigator
import com.norvino.smartboxbeneficiary.presentation.boxpass.adapters.BoxPassPagerAdapter
import com.norvino.smartboxbeneficiary.presentation.boxpass.viewmodels.BoxPassViewModel
import com.norvino.smartboxbeneficiary.presentation.boxpass.viewmodels.RequestLocation
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.Feature
import com.norvino.smartboxbeneficiary.system.LocationHelper
import com.norvino.smartboxbeneficiary.system.permissions.PermissionCallback
import com.norvino.smartboxbeneficiary.system.permissions.PermissionManager
import com.norvino.smartboxbeneficiary.system.tracking.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.tracking.events.location.LocationRequestedEvent
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.boxpass.fragments.BoxPassPartnerFragment
import com.norvino.smartboxbeneficiary.views.boxpass.utils.CustomViewPager

import java.text.DateFormat
import java.text.SimpleDateFormat

import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.textColor
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class BoxPassActivity : BaseNorvinoBehaviourActivity<BoxPassViewModel>() {

    /**
     * Four flip animator sets, null until loadFlipAnimators runs. The two "front" sets turn the
     * card to its back face and the two "back" sets turn it to the front again. Their targets are
     * set again before every start.
     */
    private var frontFlipOutSet: AnimatorSet? = null
    private var frontFlipInSet: AnimatorSet? = null
    private var backFlipOutSet: AnimatorSet? = null
    private var backFlipInSet: AnimatorSet? = null

    /**
     * The two card faces. Both get the same camera distance, and the flip animators take them as
     * targets in turn.
     */
    private var frontView: View? = null
    private var backView: View? = null

    /**
     * Assigned in setupTabs rather than bindViews. Any use before setupTabs has run throws
     * UninitializedPropertyAccessException, which is why observeModel is wired last in onCreate.
     */
    private lateinit var boxTabs: TabLayout
    private lateinit var partnerViewPager: CustomViewPager
    /**
     * Only assigned in setupPartnerPager, so it stays uninitialised for vouchers that never show
     * the two-page partner pager.
     */
    private lateinit var pagerAdapter: BoxPassPagerAdapter
    private lateinit var backIntro: TextView
    /**
     * Tab to reselect when the pager is built. setupTabs reads it from the saved bundle (default
     * 0), and updateTabContent keeps it current.
     */
    private var selectedTabPosition: Int = 0

    /**
     * Koin resolves this analytics tracker lazily from the application instance on first use,
     * which is when a location request is tracked.
     */
    private val stateService: AnalyticsTracker by NorvinoApplication.instance.inject()

    companion object {
        // Bundle key for the selected tab position, written in onSaveInstanceState and read in
        // setupTabs.
        @JvmField
        val KEY_POSITION = "BoxPassActivity.KEY_POSITION"
        // Intent extra holding the voucher id. createModel asserts it is non-null with !!, so
        // starting this activity without the extra throws a NullPointerException while the model
        // is created.
        @JvmField
        val KEY_CURRENT_VOUCHER_ID = "BoxPassActivity.currentVoucherId"
        // Fragment tag for the partner info fragment. showPartnerInfo looks it up so that a
        // fragment restored by the fragment manager is reused instead of added a second time.
        @JvmField
        val INFO_TAG = "BoxPassActivity.INFO_TAG"

        private val LOG_TAG = "BoxPassActivity"
    }

    /**
     * Maps screen events from the model to actions here. The handler returns true for the two
     * handled events and false for any other event, which leaves it unhandled here.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this) { it ->
            when (it) {
                ScreenEvent.Navigate -> {
                    ActivityNavigator.from(this).navigate()
                    true
                }
                is ScreenEvent.BackPressedEvent -> {
                    // Calls the superclass back handling directly, because this class's own
                    // onBackPressed only forwards to the model and does not perform the system
                    // back action.
                    super.onBackPressed()
                    boxTabs.removeOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(partnerViewPager))
                    // Exit transition: the incoming screen stays still while this one slides out.
                    overridePendingTransition(R.anim.do_nothing, R.anim.slide_out)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The factory lambda builds the model with the application and the voucher id.
     * ViewModelProviders only calls it when no model exists yet for this activity, so a recreated
     * activity gets the model it already had.
     */
    override fun createModel(): BoxPassViewModel {
        val voucherIdKey = intent.getStringExtra(KEY_CURRENT_VOUCHER_ID)

        return ViewModelProviders.of(this, ViewModelFactory {
            BoxPassViewModel(application, voucherIdKey!!)
        }).get(BoxPassViewModel::class.java)
    }

    /**
     * The system back behaviour is not run here. It runs when the model answers with a
     * BackPressedEvent, handled in createBehaviourFactory.
     */
    override fun onBackPressed() {
        model.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first: bindViews sets backIntro and partnerViewPager, and setupTabs reads
        // both.
        initLayout()
        setupTabs(savedInstanceState)
        setupButtonClicks()

        // Runs last because the observers use boxTabs, which setupTabs assigns, and the views that
        // the earlier steps bind.
        observeModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates tied to this activity when it is destroyed.
        LocationHelper.stopLocating(this)
    }

    /**
     * Request code 2 is the code passed to ActivityCompat.requestPermissions in onShowRationale.
     * Location is fetched only when both fine and coarse results are GRANTED. For example,
     * [GRANTED, GRANTED] calls fetchLocation, while [GRANTED, DENIED] logs the failure and reports
     * the denial to the model.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            2 -> {
                if (grantResults.isNotEmpty()  && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation()
                } else {
                    // Builds the log text from the first result code when the results array is not
                    // empty.
                    val grantResult1Str = grantResults?.run {
                        if (isNotEmpty()) {
                            this[0].toString()
                        } else {
                            "(empty) Result code[1] = " + if (isNotEmpty()) grantResults[1] else "(empty)"
                        }
                    }
                    Logger.error(LOG_TAG, "Permission not granted: results len = ${grantResults!!.size} Result code[0] = $grantResult1Str")
                    model.onLocationDenied()
                }
            }

            else -> {
                // Any other request code is logged and passed on to the default handling.
                Logger.warn(LOG_TAG, "Got unexpected permission result: $requestCode")
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }

        // PermissionManager gets the requested permission names after every result, whatever the
        // request code was.
        PermissionManager.onPermissionsResult(permissions.toList())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the tab shown now, so that setupTabs can restore it and setupPartnerPager can
        // reselect it after recreation.
        outState.putInt(KEY_POSITION, boxTabs.selectedTabPosition)
        super.onSaveInstanceState(outState)
        Logger.info(LOG_TAG, "onSaveInstanceState(${boxTabs.selectedTabPosition})")
    }

    private fun observeModel() {
        // true turns the card to its back face. A null or false value takes the else branch and
        // turns it back to the front. Buttons on the face being hidden are disabled and those on
        // the face being shown are enabled, so only the visible side reacts to taps.
        toLiveData(model.isFlipped()).observe(this, { shouldFlip ->
            if (shouldFlip == true) {
                findViewById<View>(R.id.box_pass_back_include).visibility = View.VISIBLE
                findViewById<Button>(R.id.box_pass_flip_button).isEnabled = false
                findViewById<Button>(R.id.box_pass_share_button).isEnabled = false
                findViewById<ImageView>(R.id.box_pass_ic_close).isEnabled = false
                findViewById<View>(R.id.box_pass_back_include)
                    .findViewById<TextView>(R.id.box_pass_back_flip_button)
                    .isEnabled = true

                // The targets are set again on each flip because the same view has to play "out"
                // in one direction and "in" in the other.
                frontFlipOutSet?.setTarget(frontView)
                frontFlipInSet?.setTarget(backView)
                frontFlipOutSet?.start()
                frontFlipInSet?.start()
            } else {
                findViewById<View>(R.id.box_pass_back_include)
                    .findViewById<TextView>(R.id.box_pass_back_flip_button)
                    .isEnabled = false
                findViewById<Button>(R.id.box_pass_flip_button).isEnabled = true
                findViewById<Button>(R.id.box_pass_share_button).isEnabled = true
                findViewById<ImageView>(R.id.box_pass_ic_close).isEnabled = true
                // The reverse pair: the back face rotates out and the front face rotates in.
                backFlipOutSet?.setTarget(backView)
                backFlipInSet?.setTarget(frontView)

                backFlipOutSet?.start()
                backFlipInSet?.start()

                // The back face is hidden 300 ms later rather than at once, so that it is not
                // removed from the layout at the start of the return flip.
                Handler().postDelayed({ findViewById<View>(R.id.box_pass_back_include).visibility = View.GONE }, 300L)
            }
        })

        model.flipEvents().observe(this, { })
        model.updateEvents().observe(this, { })
        // Hides the close icon and the flip/share row, and flips tab visibility, so the captured
        // bitmap of the parent layout shows only the pass. Everything is restored right after the
        // share call. The share subject is the share subject string followed by the voucher
        // number.
        model.shareEvents().observe(this, { box ->
            findViewById<ImageView>(R.id.box_pass_ic_close).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.box_pass_flip_share).visibility = View.GONE
            boxTabs.setVisible(!BoxUtils.isActive(box))

            Utils.shareImage(this,
                    Utils.createViewBitmap(findViewById(R.id.box_pass_parent_layout)),
                    getString(R.string.box_pass_share_subject).replacePlaceholders() + box?.voucherNumber())

            findViewById<ImageView>(R.id.box_pass_ic_close).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.box_pass_flip_share).visibility = View.VISIBLE
            boxTabs.setVisible(BoxUtils.isActive(box))
        })

        // On RequestLocation, tracks the request with the current box's experience id, which is
        // null when there is no current box. It then asks PermissionManager for fine and coarse
        // location. A denial goes to the model, a grant fetches the location, and a rationale
        // request shows the system dialog with code 2, whose answer arrives in
        // onRequestPermissionsResult.
        model.permissionEvents().observe(this, {
            when (it) {
                RequestLocation -> {
                    val currentBox: Box? = CurrentBoxHelper.currentBox((AppStore.store().state as AppState)
                            .prilaTia)

                    stateService.track(LocationRequestedEvent(currentBox?.experienceId()))

                    PermissionManager.requestPermissions(
                            this@BoxPassActivity,
                            listOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION),
                            object : PermissionCallback {
                                override fun onPermissionDenied() {
                                    model.onLocationDenied()
                                }

                                override fun onPermissionGranted() {
                                    fetchLocation()
                                }

                                override fun onShowRationale() {
                                    ActivityCompat.requestPermissions(this@BoxPassActivity,
                                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION),
                                            2)
                                }
                            })
                }
            }
        })

        // A null box is ignored. Fields shared by every state are filled first, and then one state
        // branch runs. The checks go in order redeemed, then inactive or expired, then reserved,
        // then activated, so a box that is both redeemed and expired shows as redeemed.
        model.boxInfo().observe(this, { box ->
            if (box != null) {
                findViewById<TextView>(R.id.box_pass_title).text = box.title()
                findViewById<TextView>(R.id.box_pass_guests_info).text =
                                        box.guestsInfo()
                findViewById<TextView>(R.id.box_pass_expires_date).text =
                        formatDate(box.expiryDate())
                findViewById<Group>(R.id.box_pass_guests_group)
                        .setVisible(!box.guestsInfo().isNullOrEmpty())

                findViewById<TextView>(R.id.box_pass_back_voucher_label).text =
                        getString(R.string.voucher_n).replacePlaceholders(voucherNumber = box.voucherNumber())
                findViewById<View>(R.id.box_pass_back_include)
                        .findViewById<TextView>(R.id.box_pass_back_answer1a).text =
                        getString(R.string.box_pass_partner_info_answer1a).replacePlaceholders(voucherNumber = box.voucherNumber())
                findViewById<View>(R.id.box_pass_back_include)
                        .findViewById<TextView>(R.id.box_pass_back_answer1b).text =
                        getString(R.string.box_pass_partner_info_answer1b).replacePlaceholders(voucherNumber = box.voucherNumber())
                findViewById<View>(R.id.box_pass_back_include)
                        .findViewById<TextView>(R.id.box_pass_back_answer3).text =
                        getString(R.string.box_pass_partner_info_answer3).replacePlaceholders(voucherNumber = box.voucherNumber())

                findViewById<View>(R.id.box_pass_back_include)
                    .findViewById<TextView>(R.id.box_pass_back_voucher_number).text = box.voucherNumber()

                // Redeemed state: only the redeemed panel is shown and the flip/share row is
                // hidden. The date label changes to the redemption date, and the barcode comes
                // from Utils.generateBarcode for this box.
                if (BoxUtils.isRedeemed(box)) {
                    findViewById<View>(R.id.box_pass_redeemed_info_include).setVisible(true)
                    findViewById<View>(R.id.box_pass_partner_info_include).setVisible(false)
                    findViewById<View>(R.id.box_pass_expire_inactive_include).setVisible(false)
                    findViewById<RelativeLayout>(R.id.box_pass_flip_share).setVisible(false)

                    val redeemedVouchersBg = ContextCompat.getDrawable(this@BoxPassActivity,
                            R.drawable.box_pass_back_vouchers_background)
                    redeemedVouchersBg?.tint(ContextCompat.getColor(this@BoxPassActivity, R.color.colorNeutralMinus5))
                    findViewById<View>(R.id.box_pass_redeemed_info_include)
                        .findViewById<GridLayout>(R.id.redeemed_grid)
                        .background = redeemedVouchersBg

                    findViewById<View>(R.id.box_pass_redeemed_info_include)
                            .findViewById<ImageView>(R.id.redeemed_barcode)
                            .imageBitmap = Utils.generateBarcode(this@BoxPassActivity, box)

                    // Hidden by default, and shown again below only when the booking has a
                    // partner.
                    findViewById<View>(R.id.box_pass_redeemed_info_include)
                        .findViewById<TextView>(R.id.redeemed_redeemed_at_text)
                        .setVisible(false)
                    // With booking details, the booking start date replaces the expiry date in the
                    // date field, and the partner's name and formatted address fill the redeemed
                    // panel. A booking without a partner keeps the "redeemed at" text hidden.
                    box.bookingDetails()?.let {
                        formatDate(it.startDate)?.let {
                            date -> findViewById<TextView>(R.id.box_pass_expires_date).text = date
                        }
                        it.partner?.let {
                            findViewById<View>(R.id.box_pass_redeemed_info_include)
                                .findViewById<TextView>(R.id.redeemed_redeemed_at_text)
                                .setVisible(true)
                          findViewById<View>(R.id.box_pass_redeemed_info_include)
                                .findViewById<TextView>(R.id.redeemed_redeemed_at_text)
                                .text = it.name
                            findViewById<View>(R.id.box_pass_redeemed_info_include)
                                .findViewById<TextView>(R.id.redeemed_address_text)
                                .text = PartnerAddressUtils.formatAddress(it)
                        } ?: run {
                            findViewById<View>(R.id.box_pass_redeemed_info_include)
                                .findViewById<TextView>(R.id.redeemed_redeemed_at_text)
                                .setVisible(false)
                        }
                    }

                    findViewById<View>(R.id.box_pass_redeemed_info_include)
                        .findViewById<TextView>(R.id.redeemed_voucher_label).text =
                        getString(R.string.voucher_n).replacePlaceholders(voucherNumber = box.voucherNumber())
                    findViewById<View>(R.id.box_pass_redeemed_info_include)
                        .findViewById<TextView>(R.id.redeemed_voucher_number).text =
                        box.voucherNumber()
                    findViewById<View>(R.id.box_pass_redeemed_info_include)
                        .findViewById<TextView>(R.id.redeemed_conf_code).text =
                        box.confirmationCode()
                    findViewById<TextView>(R.id.box_pass_expires_label).text =
                        getString(R.string.redeemed_pass_redemption_date)
                    findViewById<TextView>(R.id.box_pass_status).text =
                        getString(R.string.redeemed)
                    findViewById<TextView>(R.id.box_pass_status)
                        .textColor = ContextCompat.getColor(this@BoxPassActivity, R.color.colorInfoPlus)

                    // The guest row is always shown for redeemed boxes, with a hyphen when the
                    // booking has no people count. This overrides the earlier rule that hides it
                    // for empty guest info.
                    findViewById<Group>(R.id.box_pass_guests_group)
                            .setVisible(true)
                    box.bookingDetails()?.peopleNumber?.let {
                        findViewById<TextView>(R.id.box_pass_guests_info).text = it
                    } ?: run {
                        findViewById<TextView>(R.id.box_pass_guests_info).text = getString(R.string.hyphen)
                    }
                } else if (BoxUtils.isInactive(box) || BoxUtils.isExpired(box)) {
                    findViewById<View>(R.id.box_pass_expire_inactive_include).setVisible(true)
                    findViewById<View>(R.id.box_pass_redeemed_info_include).setVisible(false)
                    findViewById<View>(R.id.box_pass_partner_info_include).setVisible(false)
                    findViewById<RelativeLayout>(R.id.box_pass_flip_share).setVisible(false)

                    val redeemedVouchersBg = ContextCompat.getDrawable(this@BoxPassActivity,
                            R.drawable.box_pass_back_vouchers_background)
                    redeemedVouchersBg?.tint(ContextCompat.getColor(this@BoxPassActivity, R.color.colorNeutralMinus5))
                    findViewById<View>(R.id.box_pass_expire_inactive_include)
                        .findViewById<GridLayout>(R.id.expire_inactive_grid)
                        .background = redeemedVouchersBg

                    findViewById<View>(R.id.box_pass_expire_inactive_include)
                            .findViewById<ImageView>(R.id.expire_inactive_barcode)
                            .imageBitmap = Utils.generateBarcode(this@BoxPassActivity, box)
                    findViewById<TextView>(R.id.expire_inactive_voucher_label).text =
                            getString(R.string.voucher_n).replacePlaceholders(voucherNumber = box.voucherNumber())
                    findViewById<TextView>(R.id.expire_inactive_voucher_number).text =
                            box.voucherNumber()
                    findViewById<TextView>(R.id.expire_inactive_conf_code).text =
                            box.confirmationCode()
                    // When a box is both expired and inactive, the status reads expired.
                    findViewById<TextView>(R.id.box_pass_status).text = if (BoxUtils.isExpired(box)) {
                        getString(R.string.expired)
                    } else {
                        getString(R.string.inactive)                }

                    findViewById<TextView>(R.id.box_pass_status).textColor = ContextCompat.getColor(this@BoxPassActivity, R.color.boxMarkDefaultColor)
                } else if (BoxUtils.isReserved(box)) {
                    showPartnerInfo()
                    findViewById<TextView>(R.id.box_pass_status).text = getString(R.string.reserved)
                    findViewById<TextView>(R.id.box_pass_status).textColor = ContextCompat.getColor(this@BoxPassActivity, R.color.colorInfoPlus)
                  findViewById<View>(R.id.box_pass_back_include)
                          .findViewById<TextView>(R.id.box_pass_back_confirmation_number).text = box.confirmationCode()
                  findViewById<View>(R.id.box_pass_back_include)
                          .findViewById<View>(R.id.box_pass_back_confirmation_number)
                          .setVisible(true)
                  findViewById<View>(R.id.box_pass_back_include)
                          .findViewById<View>(R.id.box_pass_back_confirmation_label)
                          .setVisible(true)
                  findViewById<View>(R.id.box_pass_back_include)
                          .findViewById<View>(R.id.box_pass_back_conf_code_message)
                          .setVisible(false)

                  boxTabs.setVisible(false)
                    findViewById<View>(R.id.box_pass_partner_info_include).setVisible(true)
                    findViewById<View>(R.id.box_pass_redeemed_info_include).setVisible(false)
                    findViewById<View>(R.id.box_pass_expire_inactive_include).setVisible(false)
                } else if (BoxUtils.isActivated(box)) {
                    if (checkSelfRedeemable(box)) {
                        setupPartnerPager()
                    } else {
                        showPartnerInfo()
                        boxTabs.setVisible(false)
                    }

                    findViewById<TextView>(R.id.box_pass_status).text = getString(R.string.active)
                    findViewById<View>(R.id.box_pass_back_include)
                            .findViewById<TextView>(R.id.box_pass_back_confirmation_number).text = box.confirmationCode()
                    findViewById<View>(R.id.box_pass_partner_info_include).setVisible(true)
                    findViewById<View>(R.id.box_pass_redeemed_info_include).setVisible(false)
                    findViewById<View>(R.id.box_pass_expire_inactive_include).setVisible(false)
                    findViewById<Button>(R.id.box_pass_share_button).setVisible(true)
                    findViewById<View>(R.id.box_pass_back_include)
                            .findViewById<View>(R.id.box_pass_back_confirmation_number)
                            .setVisible(true)
                    findViewById<View>(R.id.box_pass_back_include)
                            .findViewById<View>(R.id.box_pass_back_confirmation_label)
                            .setVisible(true)
                    findViewById<View>(R.id.box_pass_back_include)
                            .findViewById<View>(R.id.box_pass_back_conf_code_message)
                            .setVisible(false)
                }
            }
        })

        // A null value leaves the self-redeem button as it is.
        model.selfRedeemEnabled().observe(this, { shouldEnable ->
            if (shouldEnable != null){
                findViewById<Button>(R.id.box_pass_self_redeem_button).isEnabled = shouldEnable
            }
        })
    }

    private fun setCameraDistances() {
        // Scales a fixed distance by screen density. At density 2.0 the distance is 8000 × 2.0 =
        // 16000. A larger camera distance lessens perspective distortion while a view rotates in
        // 3D during the flip.
        val distance = 8000 * resources.displayMetrics.density
        frontView?.cameraDistance = distance
        backView?.cameraDistance = distance
    }

    /**
     * Both the partner pager and the back intro text are looked up inside their included layouts,
     * not on the activity root.
     */
    private fun bindViews() {
        backView = findViewById(R.id.box_pass_back_include)
        frontView = findViewById<ConstraintLayout>(R.id.box_pass_front)
        partnerViewPager = findViewById<View>(R.id.box_pass_partner_info_include).findViewById(R.id.box_pass_partner_view_pager)
        backIntro = findViewById<View>(R.id.box_pass_back_include).findViewById<TextView>(R.id.box_pass_back_intro)
    }

    /**
     * Converts the LocalDate to its ISO text, parses that into a java.util.Date and formats it in
     * the SHORT style of the app locale. In US English, for example, that gives
     * month/day/two-digit year. A null date gives null.
     */
    private fun formatDate(date: LocalDate?): String? =
        date?.let {
            val input = SimpleDateFormat("yyyy-MM-dd", AppEnvironment.locale())
            DateFormat.getDateInstance(DateFormat.SHORT, AppEnvironment.locale())
                    .format(input.parse(date.toString()))
        }

    /**
     * Builds two pages, voucher info at position 0 and redeem at position 1. The listener extends
     * ViewPagerOnTabSelectedListener, so choosing a tab still moves the pager, and it also updates
     * the buttons on select and on unselect.
     */
    private fun setupPartnerPager() {
        val titles = listOf(getString(R.string.box_pass_voucher_info_page_title), getString(R.string.redeem))

        pagerAdapter = BoxPassPagerAdapter(supportFragmentManager, titles)
        partnerViewPager.adapter = pagerAdapter
        boxTabs.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(partnerViewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)
                updateTabContent(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                super.onTabUnselected(tab)
                updateTabContent(tab)
            }
        })
        // Reselects the saved tab. getTabAt returns null when the position is out of range, and
        // then nothing is selected.
        boxTabs.getTabAt(selectedTabPosition)?.select()
    }

    private fun setupButtonClicks() {
        // Hands the model five click streams in a fixed order: close, front flip, back flip, share
        // and self-redeem. The order has to match the parameter order of bindClicks.
        model.bindClicks(
                findViewById<ImageView>(R.id.box_pass_ic_close).clicks(),
                findViewById<Button>(R.id.box_pass_flip_button).clicks(),
                findViewById<View>(R.id.box_pass_back_include).findViewById<TextView>(R.id.box_pass_back_flip_button).clicks(),
                findViewById<Button>(R.id.box_pass_share_button).clicks(),
                findViewById<Button>(R.id.box_pass_self_redeem_button).clicks()
        )
    }

    private fun setupTabs(savedInstanceState: Bundle?) {
        // Depends on backIntro, which bindViews sets.
        backIntro.text = getString(R.string.box_pass_partner_info_intro).replacePlaceholders()
        boxTabs = findViewById<View>(R.id.box_pass_partner_info_include).findViewById(R.id.box_pass_partner_tab_layout)
        // Links the tabs to the pager so their titles come from the pager adapter once one is set.
        boxTabs.setupWithViewPager(partnerViewPager)

        selectedTabPosition = savedInstanceState?.getInt(KEY_POSITION, 0) ?: 0
    }

    private fun initLayout() {
        // Must come before bindViews, because every findViewById call needs the inflated layout.
        setContentView(R.layout.activity_box_pass)

        bindViews()
        loadFlipAnimators()
        setCameraDistances()
    }

    private fun loadFlipAnimators() {
        // Each resource must inflate to an AnimatorSet, otherwise the cast throws
        // ClassCastException.
        frontFlipOutSet = AnimatorInflater.loadAnimator(this, R.animator.front_flip_out) as AnimatorSet
        frontFlipInSet = AnimatorInflater.loadAnimator(this, R.animator.front_flip_in) as AnimatorSet
        backFlipOutSet = AnimatorInflater.loadAnimator(this, R.animator.back_flip_out) as AnimatorSet
        backFlipInSet = AnimatorInflater.loadAnimator(this, R.animator.back_flip_in) as AnimatorSet
    }

    private fun fetchLocation() {
        // Hands the result of LocationHelper.locate to the model. This is called from both the
        // callback grant path and the system dialog grant path.
        model.setLocation(LocationHelper.locate(this, true))
    }

    /**
     * Reuses a fragment already registered under INFO_TAG, for example one restored after
     * recreation, so a second copy is never added. Otherwise it creates a new one and adds it to
     * the partner frame. The commit runs asynchronously.
     */
    private fun showPartnerInfo() {
        val infoFragment = supportFragmentManager.findFragmentByTag(INFO_TAG)
                ?: BoxPassPartnerFragment.newInstance()

        if (!infoFragment.isAdded) {
            supportFragmentManager
                    .beginTransaction()
                    .add(findViewById<FrameLayout>(R.id.box_pass_partner_frame_layout).id,
                    infoFragment,
                    INFO_TAG
            ).commit()
        }
    }

    /**
     * Self-redeem needs all three conditions: the box is active, it has not been self-redeemed,
     * and the SELF_REDEEM feature toggle is on.
     */
    private fun checkSelfRedeemable(currentBox: Box): Boolean {
        return BoxUtils.isActive(currentBox)
                && !BoxUtils.isSelfRedeemed(currentBox)
                && FeatureToggles.isEnabled(Feature.SELF_REDEEM)
    }

    /**
     * Position 1, the redeem page, swaps the flip/share row for the self-redeem button. Any other
     * position, or a null tab, swaps them back. TabLayout reports the unselected tab before the
     * newly selected one, so the last call leaves both the buttons and selectedTabPosition
     * matching the new tab.
     */
    private fun updateTabContent(tab: TabLayout.Tab?) {
        val pos = tab?.position
        pos?.let { selectedTabPosition = it }
        if (pos != null && pos == 1) {
            findViewById<RelativeLayout>(R.id.box_pass_flip_share).visibility = View.GONE
            findViewById<Button>(R.id.box_pass_self_redeem_button).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.box_pass_flip_share).visibility = View.VISIBLE
            findViewById<Button>(R.id.box_pass_self_redeem_button).visibility = View.GONE
        }
    }
}
