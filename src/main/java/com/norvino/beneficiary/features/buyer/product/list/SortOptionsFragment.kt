/*
 * Bottom sheet for choosing a sort option. show() puts the current option in the arguments and in
 * currentOption, and stores the callback. Once the view exists, the matching radio is checked and
 * later radio changes update currentOption. Only the done button passes currentOption to the
 * callback before dismissing, while close just dismisses.
 */
package com.norvino.beneficiary.features.buyer.product.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding2.SortOptionsBinding
import resources.R
import app.sort.ProductSortOption as SortOption

class SortOptionsFragment : BottomSheetDialogFragment() {

    /**
     * The cast requires the argument that show() puts in place. Without it, the first access
     * throws.
     */
    private val selectedOption
            by lazy { arguments?.getSerializable("selectedOption") as SortOption }
    private var binding: SortOptionsBinding? = null

    /**
     * show() overwrites this with the passed option, so apply returns the original choice if the
     * user changes nothing.
     */
    private var currentOption: SortOption = SortOption.SELECTION
    /**
     * The callback lives only in this field and not in the arguments. notifySelectionChanged skips
     * the call whenever it is null.
     */
    private var onSortOptionSelected: ((SortOption) -> Unit)? = null

    companion object {

        fun show(
            fm: FragmentManager,
            selectedOption: SortOption,
            onSortOptionSelected: (SortOption) -> Unit
        ) {
            SortOptionsFragment()
                .apply {
                    arguments = Bundle().apply {
                        putSerializable("selectedOption", selectedOption)
                    }
                    currentOption = selectedOption
                    this.onSortOptionSelected = onSortOptionSelected
                }.show(
                    fm,
                    SortOptionsFragment::class.java.canonicalName
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SortOptionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Dropping the callback at destroy keeps it through a stop and start, and the caller is not
     * kept alive once the sheet is gone.
     */
    override fun onDestroy() {
        onSortOptionSelected = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The radio is checked before the listener is bound, so the initial check does not go
        // through onSortChecked.
        checkSelectedRadio()
        bindSortListener()
        bindButtons()
    }

    private fun bindButtons() {
        binding?.apply {
            doneButton.setOnClickListener(::onApplyClicked)
            closeButton.setOnClickListener(::onCancelClicked)
        }
    }

    private fun onApplyClicked(view: View) {
        notifySelectionChanged()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun bindSortListener() {
        binding?.sortOptionsGroup?.setOnCheckedChangeListener(::onSortChecked)
    }

    private fun onSortChecked(
        group: RadioGroup?,
        checkedId: Int
    ) {
        // Any id not matched above, including sort_reviews, maps to REVIEWS.
        currentOption = when (checkedId) {
            R.id.sort_selection -> SortOption.SELECTION
            R.id.sort_price_asc -> SortOption.PRICE_ASCENDING
            R.id.sort_price_desc -> SortOption.PRICE_DESCENDING
            else -> SortOption.REVIEWS
        }
    }

    private fun notifySelectionChanged() {
        onSortOptionSelected?.invoke(currentOption)
    }

    private fun checkSelectedRadio() {
        binding?.run {
            // Any option without a radio button here leaves every button unchecked.
            when (selectedOption) {
                SortOption.SELECTION -> sortSelection
                SortOption.PRICE_ASCENDING -> sortPriceAsc
                SortOption.PRICE_DESCENDING -> sortPriceDesc
                SortOption.REVIEWS -> sortReviews
                else -> null
            }?.isChecked = true
        }
    }

}
