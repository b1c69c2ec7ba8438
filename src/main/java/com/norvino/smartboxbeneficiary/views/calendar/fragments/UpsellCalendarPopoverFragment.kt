/*
 * Builds a small calendar booking popover from a PopoverType passed in the fragment arguments.
 * newInstance stores the type in the argument bundle, and onCreateView reads it back lazily.
 * onCreateView then picks a message, text color, marker color and icon for the type and hands them
 * to inflatePopover, which inflates the banner layout and fills its message, marker and icon
 * views. inflatePopover calls setPopoverText, which branches on the type a second time to fill
 * placeholders in the message with dates, a duration or a highlighted label. When the type is null
 * or matches no case, a caption layout is returned without filling.
 */
package com.norvino.smartboxbeneficiary.views.calendar.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.common.utils.BoxRegistrationHelper
import com.norvino.smartboxbeneficiary.common.utils.BundleUtils
import com.norvino.smartboxbeneficiary.common.utils.DateFormatter
import com.norvino.smartboxbeneficiary.common.utils.StringFormatter
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType.InstantlyBookable
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType.RangeInstant
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType.RangeMinimumNotSelected
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType.RangeProvisional
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType.RangeUnavailableDate
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType.RangeUnavailableMultipleDates
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType.TimedUnavailableDate

/**
 * Reusable popover menu class.
 *
 * Can display unavailability popover and requests status popover
 */
class UpsellCalendarPopoverFragment : Fragment() {

    /**
     * Read from the arguments on first access, so it depends on newInstance having set them. It is
     * null when the arguments or the key are missing, and a null value sends onCreateView to its
     * else branch.
     */
    private val popoverType by lazy {
        arguments?.getParcelable<PopoverType>(AVAILABILITY)
    }

    companion object {
        /**
         * Bundle key under which newInstance writes the type and popoverType reads it back. Both
         * sides must use this same constant.
         */
        private const val AVAILABILITY =
            "UpsellCalendarPopoverFragment.availability"

        /**
         * The type travels in the arguments bundle rather than through a constructor, so it is
         * restored with the fragment when the system recreates it.
         */
        fun newInstance(popoverType: PopoverType): UpsellCalendarPopoverFragment {
            return UpsellCalendarPopoverFragment().apply {
                arguments = BundleUtils.generateBundle(
                    Pair(AVAILABILITY, popoverType)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View
        // Branches are tested from top to bottom. The is checks match any instance of those
        // classes, while the .instance branches match by equality with that single object. Every
        // matched branch uses the same banner layout and differs only in the resources it passes.
        when (popoverType) {
            is RangeProvisional -> {
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.upsell_popover_pending_status_date_message,
                    R.color.colorWarningPlus,
                    R.color.colorWarning,
                    R.drawable.ic_clock_yellow
                )
            }
            is RangeInstant -> {
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.upsell_popover_confirmed_status_date_message,
                    R.color.colorInstantBooking,
                    R.color.colorInstantBooking,
                    R.drawable.ic_instant_green
                )
            }
            is RangeUnavailableMultipleDates -> {
                // This message resource is shown unchanged only when more than five dates are
                // given. For five or fewer, setPopoverText builds its own itemised text instead.
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.popover_multiple_date_unavailable_message,
                    R.color.colorNeutral,
                    R.color.calendarUnavailableMarkerColor,
                    R.drawable.ic_warning_grey
                )
            }
            is RangeUnavailableDate, is TimedUnavailableDate -> {
                // Both single-date types share one set of resources, and setPopoverText fills each
                // of them the same way.
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.upsell_popover_unavailable_status_date_message,
                    R.color.colorNeutral,
                    R.color.calendarUnavailableMarkerColor,
                    R.drawable.ic_warning_grey
                )
            }
            // setPopoverText has no case for this type, so the message appears with no placeholder
            // filled.
            PopoverType.TimedCheckOutNotSelected.instance -> {
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.upsell_popover_select_checkout,
                    R.color.colorNeutralPlus,
                    R.color.colorInfoPlus,
                    R.drawable.ic_info_blue
                )
            }
            is RangeMinimumNotSelected -> {
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.upsell_popover_minimum_booking_date_message,
                    R.color.colorNeutral,
                    R.color.calendarUnavailableMarkerColor,
                    R.drawable.ic_warning_grey
                )
            }
            // Like the checkout case above, this type falls to the plain-string branch of
            // setPopoverText.
            PopoverType.RangeNotContinuous.instance -> {
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.upsell_popover_next_continuous_availability,
                    R.color.colorNeutralPlus,
                    R.color.colorInfoPlus,
                    R.drawable.ic_info_blue
                )
            }
            // In setPopoverText this message gets the instant label inserted, and that label is
            // colored with the instant booking color.
            InstantlyBookable.instance -> {
                view = inflatePopover(
                    container,
                    requireContext(),
                    popoverType,
                    R.layout.fragment_upsell_popover_fragment,
                    R.string.bed_banks_calendar_instant_warning,
                    R.color.colorNeutralPlus,
                    R.color.colorInstantBooking,
                    R.drawable.ic_instant_green
                )
            }
            else -> {
                // Passing a null type and no resources makes safeLet skip the fill, so the caption
                // layout comes back exactly as inflated.
                view = inflatePopover(
                    container,
                    requireContext(),
                    null,
                    R.layout.upsell_calendar_caption_component
                )
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Short warning when the number of unavailable is above 5
     */
    private fun hasTooManyDates(listOfUnavailable: List<DateAvailability>): Boolean {
        // Six or more dates count as too many. Exactly five still get the itemised message.
        return listOfUnavailable.size > 5
    }

    /**
     * When few dates unavailable, return the clear version of the dates
     */
    private fun unavailableDatesMessage(listOfUnavailable: List<DateAvailability>): String {
        // Only the first five entries are read. getOrNull yields null past the end of the list
        // instead of throwing.
        val date1 = listOfUnavailable.getOrNull(0)?.date
        val date2 = listOfUnavailable.getOrNull(1)?.date
        val date3 = listOfUnavailable.getOrNull(2)?.date
        val date4 = listOfUnavailable.getOrNull(3)?.date
        val date5 = listOfUnavailable.getOrNull(4)?.date

        // The first date is always given the start format, because at least one more date must
        // follow it for a message to be built.
        val unavailableDate1 = date1?.let {
            DateFormatter.formatStartDate(it)
        }

        // Each middle date uses formatEndDate when it is the last present date and formatStartDate
        // otherwise. With three dates, date1 and date2 get the start format, and date3 gets the
        // end format because date4 is null.
        val unavailableDate2 = if (date3 == null) {
            date2?.let {
                DateFormatter.formatEndDate(it)
            }
        } else {
            date2?.let {
                DateFormatter.formatStartDate(it)
            }
        }

        val unavailableDate3 = if (date4 == null) {
            date3?.let {
                DateFormatter.formatEndDate(it)
            }
        } else {
            date3?.let {
                DateFormatter.formatStartDate(it)
            }
        }

        val unavailableDate4 = if (date5 == null) {
            date4?.let {
                DateFormatter.formatEndDate(it)
            }
        } else {
            date4?.let {
                DateFormatter.formatStartDate(it)
            }
        }

        // The fifth date is always the last one read, so it always gets the end format.
        val unavailableDate5 = date5?.let {
            DateFormatter.formatEndDate(it)
        }

        // The branch is chosen by how many leading formatted dates are non-blank: two, three, four
        // or five. With one date or none, or with a gap where a later date is present but an
        // earlier one is null, no branch matches and the generic multiple-dates string is
        // returned.
        return when {
            unavailableDate3.isNullOrBlank() && !unavailableDate2.isNullOrBlank() && !unavailableDate1.isNullOrBlank() -> this.getString(R.string.upsell_popover_unavailable_status_2_dates_message)
                .let {
                    // The same key is passed once per date, in list order, to fill the repeated
                    // date placeholders of the chosen string.
                    StringFormatter.replaceInOrder(
                        it,
                        Pair("date_unavailable", unavailableDate1),
                        Pair("date_unavailable", unavailableDate2)
                    )
                }
            unavailableDate4.isNullOrBlank() && !unavailableDate3.isNullOrBlank() && !unavailableDate2.isNullOrBlank() && !unavailableDate1.isNullOrBlank() -> this.getString(R.string.upsell_popover_unavailable_status_3_dates_message)
                .let {
                    StringFormatter.replaceInOrder(
                        it,
                        Pair("date_unavailable", unavailableDate1),
                        Pair("date_unavailable", unavailableDate2),
                        Pair("date_unavailable", unavailableDate3)
                    )
                }
            unavailableDate5.isNullOrBlank() && !unavailableDate4.isNullOrBlank() && !unavailableDate3.isNullOrBlank() && !unavailableDate2.isNullOrBlank() && !unavailableDate1.isNullOrBlank() -> this.getString(R.string.upsell_popover_unavailable_status_4_dates_message)
                .let {
                    StringFormatter.replaceInOrder(
                        it,
                        Pair("date_unavailable", unavailableDate1),
                        Pair("date_unavailable", unavailableDate2),
                        Pair("date_unavailable", unavailableDate3),
                        Pair("date_unavailable", unavailableDate4)
                    )
                }
            !unavailableDate5.isNullOrBlank() && !unavailableDate4.isNullOrBlank() && !unavailableDate3.isNullOrBlank() && !unavailableDate2.isNullOrBlank() && !unavailableDate1.isNullOrBlank() -> this.getString(R.string.upsell_popover_unavailable_status_5_dates_message)
                .let {
                    StringFormatter.replaceInOrder(
                        it,
                        Pair("date_unavailable", unavailableDate1),
                        Pair("date_unavailable", unavailableDate2),
                        Pair("date_unavailable", unavailableDate3),
                        Pair("date_unavailable", unavailableDate4),
                        Pair("date_unavailable", unavailableDate5)
                    )
                }
            else -> this.getString(R.string.popover_multiple_date_unavailable_message)
        }
    }

    /**
     * message, textColor, markerColor and icon are resource ids. textColor colors the message
     * text, and markerColor becomes the background of the marker view. All four default to null
     * for the caption case.
     */
    private fun inflatePopover(
        container: ViewGroup?,
        context: Context,
        popoverType: PopoverType?,
        layout: Int,
        message: Int? = null,
        textColor: Int? = null,
        markerColor: Int? = null,
        icon: Int? = null
    ): View {
        // Inflates with the fragment's own layoutInflater and without attaching to container,
        // which leaves attachment to the fragment manager.
        val view = layoutInflater.inflate(
            layout,
            container,
            false
        )

        // Only fills the banner when all four resources are provided
        BoxRegistrationHelper.safeLet(
            message,
            textColor,
            markerColor,
            icon
        ) { messageResource, backgroundColorResource, backgroundMarkerColorResource, backgroundIconResource ->
            view.findViewById<TextView>(ViewIds.booking_info_banner_message)?.let {
                // The color is set first, and setPopoverText then only replaces the text, so the
                // color holds for every type.
                it.setTextColor(ContextCompat.getColor(context, backgroundColorResource))
                setPopoverText(it, messageResource, popoverType)
            }

            // Each lookup uses a null-safe call, so a layout that lacks one of these ids simply
            // skips that part of the fill.
            view.findViewById<View>(ViewIds.booking_info_banner_color_marker)?.let {
                it.setBackgroundColor(
                    ContextCompat.getColor(context, backgroundMarkerColorResource)
                )
            }

            view.findViewById<ImageView>(ViewIds.booking_info_banner_icon)
                ?.setImageResource(backgroundIconResource)
        }

        return view
    }

    private fun setPopoverText(
        textView: TextView,
        message: Int,
        popoverType: PopoverType?
    ) {
        // Branches on the same type as onCreateView, here to fill the message's placeholders.
        // Types with no case of their own show the plain string.
        when (popoverType) {
            is RangeProvisional -> {
                val textMessage = requireContext().getString(message)

                // A missing check-in or check-out date becomes an empty string, so the placeholder
                // is replaced with nothing.
                val unavailableTextMessage = StringFormatter.replacePlaceholders(
                    textMessage,
                    Pair("start_date", popoverType.checkInDate?.let {
                        DateFormatter.formatStartDate(it)
                    } ?: kotlin.run { "" }),
                    Pair("end_date", popoverType.checkOutDate?.let {
                        DateFormatter.formatEndDate(it)
                    } ?: kotlin.run { "" })
                )

                textView.text = unavailableTextMessage
            }
            is RangeInstant -> {
                // Same placeholder filling as the provisional case, applied to the
                // confirmed-status message.
                val textMessage = requireContext().getString(message)

                val unavailableTextMessage = StringFormatter.replacePlaceholders(
                    textMessage,
                    Pair("start_date", popoverType.checkInDate?.let {
                        DateFormatter.formatStartDate(it)
                    } ?: kotlin.run { "" }),
                    Pair("end_date", popoverType.checkOutDate?.let {
                        DateFormatter.formatEndDate(it)
                    } ?: kotlin.run { "" })
                )

                textView.text = unavailableTextMessage
            }
            is RangeUnavailableDate -> {
                val textMessage = requireContext().getString(message)
                // Only the first unavailable date is used, with the end format. An empty list
                // replaces the placeholder with an empty string.
                val date = popoverType.unavailableDates.getOrNull(0)?.date?.let {
                    DateFormatter.formatEndDate(it)
                }

                val unavailableTextMessage = StringFormatter.replacePlaceholder(
                    textMessage,
                    "date_unavailable",
                    date ?: ""
                )

                textView.text = unavailableTextMessage
            }
            is TimedUnavailableDate -> {
                val textMessage = requireContext().getString(message)
                // Same rule as the range case above: the first date in the end format, or an empty
                // string.
                val date = popoverType.unavailableDates.getOrNull(0)?.date?.let {
                    DateFormatter.formatEndDate(it)
                }

                val unavailableTextMessage = StringFormatter.replacePlaceholder(
                    textMessage,
                    "date_unavailable",
                    date ?: ""
                )

                textView.text = unavailableTextMessage
            }
            is RangeUnavailableMultipleDates -> {
                // A list of exactly three dates gets the three-dates string from
                // unavailableDatesMessage. A list of seven gets the plain message resource passed
                // in from onCreateView.
                textView.text = if (hasTooManyDates(popoverType.unavailableDates)) {
                    this.getString(message)
                } else {
                    unavailableDatesMessage(popoverType.unavailableDates)
                }
            }
            is RangeMinimumNotSelected -> {
                val textMessage = requireContext().getString(message)

                // The duration is inserted with toString, so a minimum of 3 appears as the digit 3
                // in the message.
                val str = StringFormatter.replacePlaceholder(
                    textMessage,
                    "minimum_booking_duration",
                    popoverType.minimumDuration.toString()
                )

                textView.text = str
            }
            is InstantlyBookable -> {
                // The label is read separately so that it can first be inserted into the message
                // and then found again for coloring.
                val label = this.getString(R.string.bed_banks_calendar_instant_label)
                val textMessage = this.getString(message)

                val str = StringFormatter.replacePlaceholder(
                    textMessage,
                    "bed_banks_calendar_instant_label",
                    label
                )

                val spannableStringBuilder = SpannableString(str)
                // A case-insensitive search for the first occurrence of the label in the finished
                // text gives the start of the span. The span then covers label.length characters
                // from that point.
                val tempChain = str.indexOf(label, 0, true)

                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.colorInstantBooking)
                    ),
                    tempChain,
                    tempChain + label.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                // The SPANNABLE buffer type keeps the colored span on the text that the view
                // displays.
                textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
            }
            else -> {
                // Used for the checkout and non-continuous types, which have no placeholders to
                // fill.
                textView.text = this.getString(message)
            }
        }
    }
}
