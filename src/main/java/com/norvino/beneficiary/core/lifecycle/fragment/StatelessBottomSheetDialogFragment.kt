/*
 * Bottom sheet base that keeps the binding only while the view exists. onCreateView inflates it
 * and returns its root, and onDestroyView clears it.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet base that owns a view binding, valid between onCreateView and onDestroyView.
 */
abstract class StatelessBottomSheetDialogFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: B? = null

    /**
     * Throws IllegalStateException with the class name when read before onCreateView or after
     * onDestroyView.
     */
    protected val binding: B
        get() = checkNotNull(_binding) { "${javaClass.simpleName}: binding read outside the view lifecycle" }

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { _binding = it }.root

    @CallSuper
    override fun onDestroyView() {
        // Cleared so the sheet holds no views after they are destroyed.
        _binding = null
        super.onDestroyView()
    }
}
