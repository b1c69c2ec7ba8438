/*
 * Shows a bottom sheet listing countries and reports the chosen one to the host, if the host
 * implements CountryPickerListener. The adapter supplies the raw country list, which goes to the
 * view model. The model's countries LiveData then refills the adapter, and a non-null
 * selectedCountry triggers the listener callback and closes the sheet. Setup runs in
 * onActivityCreated, after onCreateView, because it needs the inflated view.
 */
package com.norvino.smartboxbeneficiary.views.upsellbillingdetails.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.components.countrypicker.adapters.CountryPickerAdapter
import com.norvino.smartboxbeneficiary.components.countrypicker.listeners.CountryPickerListener
import com.norvino.smartboxbeneficiary.components.countrypicker.viewmodels.CountryPickerViewModel
import com.norvino.smartboxbeneficiary.system.utilities.BottomSheetRecyclerView

class CountryPickerBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var model: CountryPickerViewModel
    private lateinit var adapter: CountryPickerAdapter
    private var listener: CountryPickerListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.country_picker_bottom_sheet,
            container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        model = ViewModelProvider(this).get(CountryPickerViewModel::class.java)

        setupRecyclerView()
        observeModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host context that implements the listener receives callbacks; otherwise listener
        // stays null and every report becomes a no-op.
        if (context is CountryPickerListener) listener = context
    }

    // Reports the current selection (possibly null) when the sheet is cancelled
    override fun onCancel(dialog: DialogInterface) {
        listener?.onCountrySelected(model.selectedCountry.value)
        super.onCancel(dialog)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference means no callbacks reach a host after it detaches.
        listener = null
    }

    private fun setupRecyclerView() {
        adapter = CountryPickerAdapter()
        // The adapter must exist first, since the list the model loads comes from it.
        model.loadCountries(adapter.getCountries())
        requireView().findViewById<BottomSheetRecyclerView>(ViewIds.country_picker_recycler_view)
            .adapter = adapter
        requireView().findViewById<BottomSheetRecyclerView>(ViewIds.country_picker_recycler_view)
            .isNestedScrollingEnabled = false
    }

    private fun observeModel() {

        // A null list is ignored, so the adapter keeps whatever it last held.
        model.countries.observe(viewLifecycleOwner, Observer { countryList ->
            countryList?.let { adapter.setCountries(it) }
        })

        // Null values are skipped, so only a real selection calls the listener and dismisses the
        // sheet.
        model.selectedCountry.observe(viewLifecycleOwner, Observer { country ->
            country?.let {
                listener?.onCountrySelected(it)
                dismiss()
            }
        })

    }

    companion object Factory {
        fun create() = CountryPickerBottomSheetFragment()
    }

}
